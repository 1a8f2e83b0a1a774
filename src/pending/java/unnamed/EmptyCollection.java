package unnamed;

import java.util.Iterator;

/**
 * One shared empty instance whose slot lookups return itself, so chained lookups never yield null.
 */
public final class EmptyCollection implements SlotProvider, IterableMarker {
    public static final EmptyCollection INSTANCE = new EmptyCollection();

    @Override
    public final SlotProvider slotAt(int index) {
        return INSTANCE;
    }

    @Override
    public final SlotProvider slotAtOrEmpty(int index) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
