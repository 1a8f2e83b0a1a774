/*
 * Gives a Kotlin AbstractCollection the Set rules for equality and hashing. Two sets are equal
 * when they have the same size and one contains all of the other's elements. The hash is the sum
 * of element hashes, with null counted as zero, so equal sets hash alike whatever their iteration
 * order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractSet;

public abstract class AbstractSetBase extends AbstractCollection implements Set {
    public static final AbstractSet.Companion Companion = AbstractSet.Companion;

    // Equal to any set of the same size whose elements are all contained here.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set set = (Set) obj;
        if (size() != set.size()) {
            return false;
        }
        return containsAll(set);
    }

    /**
     * The sum may overflow and wrap, which is harmless because addition stays order-independent.
     */
    @Override
    public int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }
}
