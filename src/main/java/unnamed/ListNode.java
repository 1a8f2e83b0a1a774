/*
 * Node of a lock-free doubly linked list whose links change only through atomic field updaters.
 * Subclasses decide when a node counts as removed, and removeFromList then splices the node out by
 * reconnecting its nearest live neighbours. A next link equal to CLOSED is reported as null by
 * getNext.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ListNode {
    /**
     * Each updater needs a volatile Object field of exactly that name in ListNode; renaming a
     * field makes the static setup fail at runtime.
     */
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next");
    public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev");
    private volatile Object _next;
    private volatile Object _prev;
    /** Marker a closed node holds as its next. */
    public static final Object CLOSED = new Object();

    public abstract boolean isRemoved();

    /**
     * A new node starts linked back to listItem and has no next.
     */
    public ListNode(ListNode listItem) {
        this._prev = listItem;
    }

    public final ListNode getNext() {
        Object obj = this._next;
        if (obj == CLOSED) {
            return null;
        }
        return (ListNode) obj;
    }

    public final void clearPrev() {
        // lazySet performs an ordered store that may become visible later, which costs less than a
        // full volatile write.
        PREV_UPDATER.lazySet(this, null);
    }

    // Unlinks this node: skips removed neighbours on both sides, then points the
    // next live node back at the previous live one, retrying if either of them
    // got removed meanwhile.
    public final void removeFromList() {
        // A node with no next, either the tail or closed, is left in place because nothing after
        // it needs its back link repaired.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            ListNode prev = (ListNode) PREV_UPDATER.get(this);
            // Walks back past removed nodes; prev ends as null if it passes the head.
            while (prev != null && prev.isRemoved()) {
                prev = (ListNode) PREV_UPDATER.get(prev);
            }
            ListNode next = getNext();
            ListNode afterNext;
            // Walks forward past removed nodes but stops at one with no next, so next is never
            // null.
            while (next.isRemoved() && (afterNext = next.getNext()) != null) {
                next = afterNext;
            }
            while (true) {
                Object oldPrev = PREV_UPDATER.get(next);
                // A next whose back link is already null keeps null, so a cleared back link is
                // never restored.
                ListNode newPrev = oldPrev == null ? null : prev;
                do {
                    // Only the back link is swapped atomically; the forward link of prev is then
                    // set with a plain volatile store.
                    if (PREV_UPDATER.compareAndSet(next, oldPrev, newPrev)) {
                        if (prev != null) {
                            NEXT_UPDATER.set(prev, next);
                        }
                        // If a neighbour was removed during the swap, the whole splice starts
                        // again from this node's own links.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (PREV_UPDATER.get(next) == oldPrev);
            }
        }
    }
}
