package unnamed;

/**
 * The shared default entry held by Defaults.
 */
public final class DefaultEntry {
}
