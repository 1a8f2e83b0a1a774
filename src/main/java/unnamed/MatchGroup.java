/*
 * Pairs a matched string with its index range; equality and hashing use both fields.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {

    public final IntRange range;
    public final String value;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MatchGroup) && this.value.equals(((MatchGroup) obj).value) && this.range.equals(((MatchGroup) obj).range);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.range.hashCode() + this.value.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
