package unnamed;

// Storage of an open-addressed long-keyed map: control bytes, keys and values by slot.
public abstract class LongMapBase {
    public long[] control;
    public long[] keys;
    public Object[] values;
    public int capacity;
    public int size;
}
