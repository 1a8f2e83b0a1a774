/*
 * Base for back handlers. The dispatcher checks enabled before routing events to one. Subclasses
 * must implement handleOnBackPressed, while start, progress and cancel default to doing nothing.
 */
package unnamed;

import androidx.activity.BackEventCompat;

import java.util.concurrent.CopyOnWriteArrayList;

// A back handler the dispatcher routes back events to while it is enabled.
public abstract class BackPressedCallback {
    public boolean enabled;
    public final CopyOnWriteArrayList cancellables = new CopyOnWriteArrayList();
    public Runnable enabledChangedCallback;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackStarted(BackEventCompat backEvent) {
    }

    public void handleOnBackProgressed(BackEventCompat backEvent) {
    }

    public abstract void handleOnBackPressed();

    public void handleOnBackCancelled() {
    }
}
