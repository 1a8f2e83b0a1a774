package unnamed;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final HandlerHolder host;
    public final CallbackRunnable callback;

    public HandlerCallbackDisposable(HandlerHolder host, CallbackRunnable callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        CallbackRunnable callbackRunnable = this.callback;
        // Only pending posts of this exact runnable are removed; one already running goes on, and
        // nothing pending means nothing happens.
        this.host.handler.removeCallbacks(callbackRunnable);
    }
}
