/*
 * Comparator whose kind picks which field of the two elements is compared, using Kotlin's
 * null-aware compareValues.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Sorting comparators: by score for kind 0, by key otherwise.
public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                // compareValues puts a null before any non-null value; both elements must be
                // SuggestionItem, or the cast throws.
                return ComparisonsKt.compareValues(((SuggestionItem) a).score, ((SuggestionItem) b).score);
            }
            default: {
                // Any kind other than 0 casts to SortKeyHolder, so those elements must be of that
                // type.
                return ComparisonsKt.compareValues(((SortKeyHolder) a).key, ((SortKeyHolder) b).key);
            }
        }
    }
}
