/*
 * The static lock, condition and head are shared by every Timeout. TimeoutQueue.take waits on
 * condition while it holds lock, and it unlinks nodes from head. timedOut does nothing here, so a
 * subclass supplies the work.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

// A deadline in the watchdog's queue. The queue is a list sorted by deadline behind the static
// head node, guarded by lock; timedOut runs when the deadline passes.
public class Timeout {
    public static final Companion Companion = new Companion();
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static Timeout head;

    public Timeout next;
    public long deadlineNanos;

    public void timedOut() {
    }

    public static final class Companion {
    }
}
