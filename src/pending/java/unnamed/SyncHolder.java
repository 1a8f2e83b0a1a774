package unnamed;

public final class SyncHolder {
    /**
     * A single pool built with 16 is shared by every holder.
     */
    public static final ObjectPool pool = new ObjectPool(16);
    public int count;
    public final MutexLock mutex;
    public final TaskScope scope;

    /**
     * Each holder gets its own lock, and its count starts at zero.
     */
    public SyncHolder(TaskScope taskScope) {
        this.scope = taskScope;
        this.count = 0;
        this.mutex = new MutexLock();
    }
}
