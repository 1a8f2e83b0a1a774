package unnamed;

import android.os.Looper;

public final class NotificationDispatcher {
    public final Object looperExecutor;
    /**
     * Volatile, so writes on one thread are seen on the looper thread.
     */
    public volatile Object callbacks;
    public volatile Object registrationKey;

    public NotificationDispatcher(LooperExecutor looperExecutor) {
        this.looperExecutor = looperExecutor;
    }

    public NotificationDispatcher(Looper looper, RegistrationCallbacks registrationCallbacks, String str) {
        this.looperExecutor = new HandlerExecutor(looper);
        this.callbacks = registrationCallbacks;
        // A null key string fails here, before the registration key exists.
        ObjectsHelper.checkNotNull(str);
        this.registrationKey = new RegistrationKey(registrationCallbacks, str);
    }

    public void dispatch(Notification notification) {
        ((HandlerExecutor) this.looperExecutor).execute(new DispatchTask(5, this, notification));
    }
}
