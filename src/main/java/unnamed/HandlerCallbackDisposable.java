/*
 * Disposable handle that cancels a Runnable posted to a Handler: dispose removes the pending posts
 * of that exact callback from the handler's queue.
 */
package unnamed;

import android.os.Handler;
import kotlinx.coroutines.DisposableHandle;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final Handler host;
    public final Runnable callback;

    public HandlerCallbackDisposable(Handler host, Runnable callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Runnable callbackRunnable = this.callback;
        // A callback that has already run is not affected, and a second dispose finds nothing to
        // remove.
        this.host.removeCallbacks(callbackRunnable);
    }
}
