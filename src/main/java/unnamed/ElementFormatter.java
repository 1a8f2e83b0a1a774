/*
 * Formats a list element as a string for a joined list.
 */
package unnamed;

// Formats one list element for toString; the list itself shows as "(this)".
public final class ElementFormatter {
    public final Object owner;
    public final int kind;

    public ElementFormatter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final CharSequence invoke(Object element) {
        // Comparing by identity prints "(this)" for a list that holds itself, so toString does not
        // recurse without end.
        return element == this.owner ? "(this)" : String.valueOf(element);
    }
}
