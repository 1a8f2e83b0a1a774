/*
 * IllegalStateException subclass with one constructor that takes a message and one that takes a
 * message and a cause.
 */
package unnamed;

public final class UnexpectedStateException extends IllegalStateException {
    public UnexpectedStateException(String str, Throwable th) {
        super(str, th);
    }

    public UnexpectedStateException(String str) {
        super(str);
    }
}
