/*
 * Holds one comparison key in a final field; it computes nothing.
 */
package unnamed;

// An item sorted by its key.
public final class SortKeyHolder {
    public final Comparable key;

    public SortKeyHolder(Comparable key) {
        this.key = key;
    }
}
