package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArrayList;

// Kind 0 connects the back dispatcher once the activity is created; otherwise
// the callback's entry is added or removed as the lifecycle moves up to or
// down from the given state.
public final class LifecycleCallbackObserver implements StateListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LifecycleCallbackObserver(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        switch (kind) {
            case 0: {
                // Kind 0 acts only on ON_CREATE; other events pass through it unseen.
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                ComponentActivity componentActivity = (ComponentActivity) payload;
                int i = ComponentActivity.b;
                if (lifecycleEvent == LifecycleEvent.ON_CREATE) {
                    dispatcher.invokedDispatcher = BackDispatcherHelper.getInvokedDispatcher(componentActivity);
                    // Once the dispatcher is fetched, the current enabled state is applied, so
                    // callbacks enabled earlier take effect.
                    dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks);
                }
                break;
            }
            default: {
                Disposable lifecycleCallback = (Disposable) target;
                LifecycleState currentState = (LifecycleState) payload;
                lifecycleCallback.getClass();
                RefreshTask updateTask = lifecycleCallback.runnable;
                CopyOnWriteArrayList callbacks = lifecycleCallback.observers;
                int ordinal = currentState.ordinal();
                // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME; any other state
                // has no up event, so only the destroy and down branches can fire.
                LifecycleEvent upEvent = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null
                        : LifecycleEvent.ON_RESUME : LifecycleEvent.ON_START : LifecycleEvent.ON_CREATE;
                if (lifecycleEvent == upEvent) {
                    callbacks.add(null);
                    // The task runs after each add or remove, so it always sees the updated list.
                    updateTask.run();
                } else if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    lifecycleCallback.dispose();
                } else if (lifecycleEvent == LifecycleEvents.eventForState(currentState)) {
                    callbacks.remove(null);
                    updateTask.run();
                }
            }
        }
    }
}
