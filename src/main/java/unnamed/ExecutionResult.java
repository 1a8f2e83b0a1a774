/*
 * Carries a throwable and exposes two shared static instances. These are built at class load
 * unless the system property guava.concurrent.generate_cancellation_cause parses as true, ignoring
 * case, in which case both stay null.
 */
package unnamed;

public final class ExecutionResult {
    public static ExecutionResult failure;
    public static ExecutionResult cancellation;
    public final Throwable throwable;

    static {
        if (Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"))) {
            failure = null;
            cancellation = null;
        } else {
            failure = new ExecutionResult(null, false);
            cancellation = new ExecutionResult(null, true);
        }
    }

    public ExecutionResult(Throwable throwable, boolean cancelled) {
        this.throwable = throwable;
    }
}
