package unnamed;

/** Another name for ObjectEquality's equality and launch helpers. */
public final class CoreUtils extends ObjectEquality {
    private CoreUtils() {
    }
}
