/*
 * Runs a ListenerHolder.Notifier against whatever listener the NotificationDispatcher holds when
 * the task runs, not when it was queued. The notifier is told of failure whenever it cannot be
 * delivered.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;

// Hands a notification to the dispatcher's current listener on the dispatcher's thread.
public final class DispatchTask implements Runnable {
    public final int kind;
    public final NotificationDispatcher dispatcher;
    public final ListenerHolder.Notifier notifier;

    public DispatchTask(int kind, NotificationDispatcher dispatcher, ListenerHolder.Notifier notifier) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        // The listener is read once, so a listener cleared afterwards does not affect this
        // delivery.
        Object listener = this.dispatcher.callbacks;
        // A cleared listener gets no call; the notifier hears of the failure instead.
        if (listener == null) {
            this.notifier.onNotifyListenerFailed();
            return;
        }
        try {
            this.notifier.notifyListener(listener);
        } catch (RuntimeException e) {
            this.notifier.onNotifyListenerFailed();
            throw e;
        }
    }
}
