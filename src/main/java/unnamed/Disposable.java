/*
 * Owns a CopyOnWriteArrayList of observers and a refresh task; dispose empties the list and then
 * runs the task.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

// Entries registered against a lifecycle, with the task that refreshes whoever shows them.
public class Disposable {
    public final Runnable runnable;
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();

    public Disposable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Drops every entry and runs the refresh task once, so the change is shown.
     */
    public void dispose() {
        // The list is cleared first, so the refresh task already sees it empty.
        this.observers.clear();
        this.runnable.run();
    }
}
