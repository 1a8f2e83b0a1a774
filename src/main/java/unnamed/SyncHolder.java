/*
 * Bundles a coroutine scope, a Mutex created unlocked and a counter starting at 0; all instances
 * share one synchronized pool that holds at most 16 objects.
 */
package unnamed;

import androidx.core.util.Pools;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class SyncHolder {
    public static final Pools.SynchronizedPool pool = new Pools.SynchronizedPool(16);
    public int count;
    public final Mutex mutex;
    public final CoroutineScope scope;

    public SyncHolder(CoroutineScope taskScope) {
        this.scope = taskScope;
        this.count = 0;
        this.mutex = MutexKt.Mutex(false);
    }
}
