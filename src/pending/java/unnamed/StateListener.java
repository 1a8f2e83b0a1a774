package unnamed;

public interface StateListener extends LifecycleWatcher {
    /**
     * Called with the host whose lifecycle moved and the event that moved it.
     */
    void onStateChanged(LifecycleHost lifecycleHost, LifecycleEvent lifecycleEvent);
}
