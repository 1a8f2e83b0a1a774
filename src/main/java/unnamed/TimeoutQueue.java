/*
 * Each call of take does one step: it returns an expired node, or it waits once on
 * Timeout.condition and returns null, so the caller loops. Timeout.head must already be set.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

// Takes from the watchdog's queue; call with Timeout.lock held.
public final class TimeoutQueue {
    /** How long the watchdog waits on an empty queue before it gives up. */
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(60);

    /**
     * Removes and returns the first timeout whose deadline passed. Returns null after waiting, and
     * the head node when the queue stayed empty for the idle timeout.
     */
    public static Timeout take() throws InterruptedException {
        Timeout node = Timeout.head.next;
        if (node == null) {
            long start = System.nanoTime();
            Timeout.condition.await(IDLE_TIMEOUT_NANOS, TimeUnit.NANOSECONDS);
            // The head node is returned as the stop signal only if the queue is still empty after
            // a full 60 s; an earlier wake-up, or one that finds a new node, gives null.
            return Timeout.head.next == null && System.nanoTime() - start >= IDLE_TIMEOUT_NANOS ? Timeout.head : null;
        }
        // Only the first node needs checking because the list is sorted; a deadline 5 ms away
        // waits about 5 ms and returns null, and the next call unlinks it.
        long waitNanos = node.deadlineNanos - System.nanoTime();
        if (waitNanos > 0) {
            Timeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        Timeout.head.next = node.next;
        node.next = null;
        return node;
    }
}
