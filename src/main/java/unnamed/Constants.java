package unnamed;

public abstract class Constants {
    /**
     * A compile-time constant, so reading it alone does not run the static block.
     */
    public static final int DEFAULT_FLAGS = 0;

    static {
        // Reading the field forces the class holding the defaults to initialize.
        DefaultEntry defaultEntry = Defaults.entry;
    }
}
