/*
 * Holds a list, a separate lock object and a completed flag that starts false; the constructor
 * only null-checks the executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function0;

public final class LockedQueue {
    public final ArrayList items;
    public final Object lock;
    public boolean completed = false;

    public LockedQueue(Executor queueOwner, Function0 queueConfig) {
        queueOwner.getClass();
        this.lock = new Object();
        this.items = new ArrayList();
    }
}
