package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public interface StateListener extends LifecycleEventObserver {
    /**
     * Called with the host whose lifecycle moved and the event that moved it.
     */
    void onStateChanged(LifecycleOwner lifecycleHost, Lifecycle.Event lifecycleEvent);
}
