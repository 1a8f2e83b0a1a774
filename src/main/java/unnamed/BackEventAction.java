/*
 * Handles the start and progress events of a back gesture as a one-argument function over
 * BackEventCompat. A start always searches the dispatcher's callbacks for the newest enabled one.
 * Progress reuses activeCallback and searches only when none is set. A start also stores its
 * choice in activeCallback for later progress events to read, so start is expected before
 * progress.
 */
package unnamed;

import androidx.activity.BackEventCompat;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Back gesture events for the dispatcher: kind 0 starts a gesture, kind 1 reports its progress.
public final class BackEventAction implements Function1 {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackEventAction(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object event) {
        BackEventCompat backEvent = (BackEventCompat) event;
        // Kind 0 ignores any active callback so that a fresh search picks the handler. With kind
        // 1, the callback chosen at start keeps getting events even if newer callbacks were added
        // since.
        BackPressedCallback callback = this.kind == 0 ? null : this.dispatcher.activeCallback;
        if (callback == null) {
            // The newest enabled callback takes the gesture.
            ListIterator listIterator = this.dispatcher.callbacks.listIterator(this.dispatcher.callbacks.size());
            while (listIterator.hasPrevious()) {
                BackPressedCallback candidate = (BackPressedCallback) listIterator.previous();
                if (candidate.enabled) {
                    callback = candidate;
                    break;
                }
            }
        }
        if (this.kind == 0) {
            // A gesture already in progress is cancelled before the new one starts.
            if (this.dispatcher.activeCallback != null) {
                this.dispatcher.cancelTopCallback();
            }
            // This is stored even when null. A start with no enabled callback therefore clears
            // activeCallback, and later progress events go back to the search.
            this.dispatcher.activeCallback = callback;
            if (callback != null) {
                callback.handleOnBackStarted(backEvent);
            }
        } else if (callback != null) {
            callback.handleOnBackProgressed(backEvent);
        }
        return Unit.INSTANCE;
    }
}
