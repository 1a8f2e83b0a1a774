/*
 * Holds an executor and, in the Looper form, a listener together with its key. dispatch wraps each
 * notification in a task and hands it to that executor. The Looper constructor builds a
 * HandlerExecutor, so tasks run on that looper's thread.
 */
package unnamed;

import android.os.Looper;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import java.util.concurrent.Executor;

public final class NotificationDispatcher {
    public final Object looperExecutor;
    /**
     * These fields are volatile, so writes made on one thread are seen by the thread that runs the
     * tasks.
     */
    public volatile Object callbacks;
    public volatile Object registrationKey;

    public NotificationDispatcher(Executor looperExecutor) {
        this.looperExecutor = looperExecutor;
    }

    public NotificationDispatcher(Looper looper, Object registrationCallbacks, String str) {
        this.looperExecutor = new HandlerExecutor(looper);
        this.callbacks = registrationCallbacks;
        // checkNotEmpty throws IllegalArgumentException for a null or empty tag before the key is
        // built.
        Preconditions.checkNotEmpty(str);
        this.registrationKey = ListenerHolders.createListenerKey(registrationCallbacks, str);
    }

    /**
     * dispatch expects looperExecutor to be a HandlerExecutor, which is what the Looper
     * constructor creates.
     */
    public void dispatch(ListenerHolder.Notifier notification) {
        ((HandlerExecutor) this.looperExecutor).execute(new DispatchTask(5, this, notification));
    }
}
