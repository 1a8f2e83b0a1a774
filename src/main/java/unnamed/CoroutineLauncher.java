package unnamed;

/** Another name for ObjectEquality's equality and launch helpers. */
public final class CoroutineLauncher extends ObjectEquality {
    private CoroutineLauncher() {
    }
}
