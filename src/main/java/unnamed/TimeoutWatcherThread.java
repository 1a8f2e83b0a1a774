/*
 * Thread loop that takes the next due Timeout under the shared lock and calls timedOut on it
 * outside the lock. When take returns the head marker itself, the loop clears head and the thread
 * ends; an interruption only restarts the loop.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

// Watchdog thread: fires timed-out entries until the queue is left empty.
public final class TimeoutWatcherThread extends Thread {

    public TimeoutWatcherThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    // Reading Companion triggers Timeout's static setup before its lock is read.
                    Timeout.Companion.getClass();
                    Lock lock = Timeout.lock;
                    lock.lock();
                    Timeout timeout;
                    try {
                        timeout = TimeoutQueue.take();
                        // Getting head itself back means no entry remains, so head is cleared
                        // while the lock is still held and the thread exits.
                        if (timeout == Timeout.head) {
                            Timeout.head = null;
                            return;
                        }
                    } finally {
                        // The lock is released before timedOut runs, so that callback never runs
                        // while holding it.
                        lock.unlock();
                    }
                    // A null from take is skipped, and the loop asks again.
                    if (timeout != null) {
                        timeout.timedOut();
                    }
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
