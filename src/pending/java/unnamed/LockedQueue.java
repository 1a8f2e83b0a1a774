package unnamed;

import java.util.ArrayList;

public final class LockedQueue {
    public final ArrayList items;
    public final Object lock;
    public boolean completed = false;

    /**
     * The owner is only null-checked, and the config is not kept.
     */
    public LockedQueue(QueueOwner queueOwner, QueueConfig queueConfig) {
        queueOwner.getClass();
        this.lock = new Object();
        this.items = new ArrayList();
    }
}
