/*
 * Shared empty sequence: iterating it yields no items, and drop or take with any count returns the
 * same singleton.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptyCollection implements DropTakeSequence, Sequence {
    /**
     * One instance suffices because the object holds no state.
     */
    public static final EmptyCollection INSTANCE = new EmptyCollection();

    @Override
    public final Sequence drop(int index) {
        return INSTANCE;
    }

    @Override
    public final Sequence take(int index) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
