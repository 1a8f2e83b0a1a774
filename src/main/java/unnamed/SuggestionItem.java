/*
 * Holds one boxed Float score, which can be null; it computes nothing.
 */
package unnamed;

// An item ranked by its score.
public final class SuggestionItem {
    public final Float score;

    public SuggestionItem(Float score) {
        this.score = score;
    }
}
