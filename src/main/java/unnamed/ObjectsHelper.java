package unnamed;

/** Another name for ObjectEquality's equality and launch helpers. */
public final class ObjectsHelper extends ObjectEquality {
    private ObjectsHelper() {
    }
}
