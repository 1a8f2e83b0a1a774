/*
 * Ties a back callback's place in an OnBackPressedDispatcher to a lifecycle: start adds it, stop
 * removes it, and destroy or cancel removes it and stops listening. Each step edits the
 * dispatcher's callbacks list and then asks it to recompute which callbacks are enabled.
 */
package unnamed;

import androidx.activity.Cancellable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Keeps a back callback in the dispatcher while its lifecycle is started; destroy removes it for good.
public final class LifecycleCancellable implements LifecycleEventObserver, Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final BackPressedCallback callback;

    public LifecycleCancellable(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, BackPressedCallback callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        // Registering in the constructor means a lifecycle already past start replays ON_START at
        // once, so the callback is added right away.
        lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.dispatcher.callbacks.add(this.callback);
            this.dispatcher.updateEnabledCallbacks();
        } else if (event == Lifecycle.Event.ON_STOP) {
            detach();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel();
        }
    }

    private void detach() {
        // Acts only when the callback was in the list, so repeated stop or cancel calls do
        // nothing.
        if (this.dispatcher.callbacks.remove(this.callback)) {
            // If a back gesture is in progress on this callback, it is told the gesture was
            // cancelled before it is dropped.
            if (this.dispatcher.activeCallback == this.callback) {
                this.callback.handleOnBackCancelled();
                this.dispatcher.activeCallback = null;
            }
            this.dispatcher.updateEnabledCallbacks();
        }
    }

    @Override
    public final void cancel() {
        this.lifecycle.removeObserver(this);
        // Also unlinks from the callback's cancellables list so the callback no longer holds this
        // object.
        this.callback.cancellables.remove(this);
        detach();
    }
}
