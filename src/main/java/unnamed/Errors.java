/*
 * Builds and throws an IllegalStateException from a message joined from parts.
 */
package unnamed;

public final class Errors {
    private Errors() {
    }

    /**
     * Joins the five parts into one message and throws it as an IllegalStateException.
     */
    public static void throwIllegalState(String part1, Object value1, String part2, Object value2, String part3) {
        // Parts and values alternate, e.g. ("a", 1, "b", 2, "c") gives "a1b2c"; a null value
        // prints as "null".
        throw new IllegalStateException(part1 + value1 + part2 + value2 + part3);
    }
}
