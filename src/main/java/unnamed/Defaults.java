/*
 * Creates one DefaultEntry when the class loads, shared by every caller.
 */
package unnamed;

public final class Defaults {
    public static final DefaultEntry entry = new DefaultEntry();
}
