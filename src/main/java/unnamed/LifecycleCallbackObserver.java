/*
 * Lifecycle observer whose target and payload are cast to different types depending on kind. Kind
 * 0 reacts only to ON_CREATE. Other kinds compare each event with the up and down events of a
 * stored state, run the update task after each change to the observers list, and dispose the
 * target on destroy.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.LifecycleEventObserver;
import java.util.concurrent.CopyOnWriteArrayList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

// Kind 0 connects the back dispatcher once the activity is created; otherwise
// the callback's entry is added or removed as the lifecycle moves up to or
// down from the given state.
public final class LifecycleCallbackObserver implements LifecycleEventObserver {
    /**
     * Only two behaviours exist: 0, and every other value.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /** The default kind's callback, added to and removed from the target's observers. */
    public final Object entry;

    /**
     * entry is left null, which suits kind 0 because that branch never reads it.
     */
    public LifecycleCallbackObserver(int kind, Object target, Object payload) {
        this(kind, target, payload, null);
    }

    public LifecycleCallbackObserver(int kind, Object target, Object payload, Object entry) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.entry = entry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        switch (kind) {
            case 0: {
                // These casts throw ClassCastException if target and payload do not match kind 0.
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                ComponentActivity componentActivity = (ComponentActivity) payload;
                if (lifecycleEvent == Lifecycle.Event.ON_CREATE) {
                    dispatcher.invokedDispatcher = componentActivity.getOnBackInvokedDispatcher();
                    // The current enabled flag is passed so that the newly attached platform
                    // dispatcher follows whether a callback is already enabled.
                    dispatcher.updateOnBackInvoked(dispatcher.hasEnabledCallbacks);
                }
                break;
            }
            default: {
                Disposable lifecycleCallback = (Disposable) target;
                Lifecycle.State currentState = (Lifecycle.State) payload;
                // Throws NullPointerException here if target is null.
                lifecycleCallback.getClass();
                Runnable updateTask = lifecycleCallback.runnable;
                CopyOnWriteArrayList callbacks = lifecycleCallback.observers;
                int ordinal = currentState.ordinal();
                // Maps the state to the event that reaches it: ordinal 2 gives ON_CREATE, 3 gives
                // ON_START, 4 gives ON_RESUME, and any other ordinal gives null, which never
                // matches. With the order DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED,
                // STARTED has ordinal 3 and yields ON_START.
                Lifecycle.Event upEvent = ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null
                        : Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_START : Lifecycle.Event.ON_CREATE;
                // The entry is added before the task runs, so the task sees the updated list.
                if (lifecycleEvent == upEvent) {
                    callbacks.add(entry);
                    updateTask.run();
                } else if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                    // Destroy disposes the whole target rather than removing only this entry.
                    lifecycleCallback.dispose();
                } else if (lifecycleEvent == Lifecycle.Event.downFrom(currentState)) {
                    callbacks.remove(entry);
                    updateTask.run();
                }
            }
        }
    }
}
