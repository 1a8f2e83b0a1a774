/*
 * Routes back presses to the last enabled callback in its deque and falls back to a Runnable when
 * none is enabled. On API 33 and up, it also registers one platform OnBackInvokedCallback with
 * invokedDispatcher when the set of enabled callbacks goes from empty to non-empty, and it
 * unregisters that callback on the way back. addCallback hooks each callback's enabled changes
 * into the recount that drives this.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.collections.ArrayDeque;

public final class OnBackPressedDispatcher {
    /**
     * A target picked earlier; back events use it first and then clear it.
     */
    public BackPressedCallback activeCallback;
    public OnBackInvokedDispatcher invokedDispatcher;
    /**
     * Records whether dispatchCallback is currently registered, so it is never registered or
     * removed twice.
     */
    public boolean registered;
    public boolean hasEnabledCallbacks;
    public final Runnable fallbackAction;
    public final ArrayDeque callbacks;
    public OnBackInvokedCallback dispatchCallback;

    public OnBackPressedDispatcher(Runnable runnable) {
        this.fallbackAction = runnable;
        this.callbacks = new ArrayDeque();
        if (Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT >= 34) {
                // API 34 and up gets an animated callback built from four handlers on this
                // dispatcher, and API 33 gets a plain one; below 33 dispatchCallback stays null
                // and updateOnBackInvoked does nothing.
                this.dispatchCallback = androidx.activity.OnBackPressedDispatcher.Api34Impl.INSTANCE.createOnBackAnimationCallback(new BackEventAction(this, 0), new BackEventAction(this, 1), new BackAction(this, 0), new BackAction(this, 1));
            } else {
                this.dispatchCallback = new BackAction(this, 2)::invoke;
            }
        }
    }

    public final void addCallback(LifecycleOwner owner, BackPressedCallback onBackPressedCallback) {
        owner.getClass();
        onBackPressedCallback.getClass();
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner gets no registration at all.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleCancellable cancellable = new LifecycleCancellable(this, lifecycle, onBackPressedCallback);
        onBackPressedCallback.cancellables.add(cancellable);
        updateEnabledCallbacks();
        // After the first recount, each change of the callback's enabled flag triggers another
        // one.
        onBackPressedCallback.enabledChangedCallback = this::updateEnabledCallbacks;
    }

    public final void cancelTopCallback() {
        BackPressedCallback callback = this.activeCallback;
        if (callback == null) {
            List list = this.callbacks;
            ListIterator listIterator = list.listIterator(list.size());
            // Searching from the end picks the last enabled callback: for [A enabled, B disabled,
            // C enabled] that is C, and for [A enabled, B disabled] it is A.
            while (listIterator.hasPrevious()) {
                BackPressedCallback candidate = (BackPressedCallback) listIterator.previous();
                if (candidate.enabled) {
                    callback = candidate;
                    break;
                }
            }
        }
        this.activeCallback = null;
        if (callback != null) {
            callback.handleOnBackCancelled();
        }
    }

    public final void onBackPressed() {
        BackPressedCallback callback = this.activeCallback;
        if (callback == null) {
            ArrayDeque callbackDeque = this.callbacks;
            ListIterator listIterator = callbackDeque.listIterator(callbackDeque.size());
            while (listIterator.hasPrevious()) {
                BackPressedCallback candidate = (BackPressedCallback) listIterator.previous();
                if (candidate.enabled) {
                    callback = candidate;
                    break;
                }
            }
        }
        // Cleared before dispatch, so the next event searches the deque again.
        this.activeCallback = null;
        if (callback != null) {
            callback.handleOnBackPressed();
            return;
        }
        // Reached only when no callback is enabled, for example when the deque is empty.
        this.fallbackAction.run();
    }

    public final void updateOnBackInvoked(boolean isInvoked) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        if (onBackInvokedDispatcher == null || this.dispatchCallback == null) {
            return;
        }
        // Registers on the first true and unregisters on the first false after that; a repeated
        // true or false, or a missing dispatcher, changes nothing.
        if (isInvoked && !this.registered) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.dispatchCallback);
            this.registered = true;
        } else {
            if (isInvoked || !this.registered) {
                return;
            }
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.dispatchCallback);
            this.registered = false;
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previous = this.hasEnabledCallbacks;
        boolean enabled = false;
        ArrayDeque callbackDeque = this.callbacks;
        if (callbackDeque == null || !callbackDeque.isEmpty()) {
            Iterator it = callbackDeque.iterator();
            while (it.hasNext()) {
                if (((BackPressedCallback) it.next()).enabled) {
                    enabled = true;
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = enabled;
        // The platform is updated only when the answer flips, so enabling a second callback while
        // one is already enabled makes no call.
        if (enabled != previous && Build.VERSION.SDK_INT >= 33) {
            updateOnBackInvoked(enabled);
        }
    }
}
