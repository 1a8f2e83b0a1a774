/*
 * Coordinates one blocking block with its job's cancellation: invoke reacts to cancellation and
 * clearInterrupt runs when the block is done. Both move one shared state by compare-and-set, so an
 * interrupt is delivered only while the block runs and never outlives it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * The thread state of runInterruptible (ChatCoroutine kind 3): while the block runs (state 0),
 * cancelling the job interrupts the thread; clearInterrupt ends that and clears a pending
 * interrupt. States: 0 working, 1 finished, 2 interrupting, 3 interrupted.
 */
public final class InterruptibleState implements Function1<Throwable, Unit> {
    public static final AtomicIntegerFieldUpdater<InterruptibleState> STATE =
            AtomicIntegerFieldUpdater.newUpdater(InterruptibleState.class, "state");

    private volatile int state;
    private final Job job;
    /**
     * Captured at construction, so the instance must be created on the thread that will run the
     * block.
     */
    private final Thread targetThread = Thread.currentThread();
    /**
     * Set by the caller after construction; clearInterrupt disposes it only when finishing from
     * state 0.
     */
    public DisposableHandle cancelHandle;

    public InterruptibleState(Job job) {
        this.job = job;
    }

    /** The job was cancelled: interrupt the thread if the block is still running. */
    @Override
    public Unit invoke(Throwable cause) {
        // Loops only when the compare-and-set loses a race with clearInterrupt.
        while (true) {
            int current = STATE.get(this);
            // Finished, interrupting or interrupted: a second cancellation, or one after the block
            // ended, does nothing.
            if (current != 0) {
                return Unit.INSTANCE;
            }
            if (STATE.compareAndSet(this, 0, 2)) {
                targetThread.interrupt();
                // State 2 covers the gap while interrupt runs, so clearInterrupt waits instead of
                // returning with an interrupt still to come.
                STATE.set(this, 3);
                return Unit.INSTANCE;
            }
        }
    }

    /** The block is done: no more interrupts; waits out one in progress and clears the flag. */
    public void clearInterrupt() {
        while (true) {
            int current = STATE.get(this);
            if (current == 0) {
                // Winning 0 to 1 stops any later invoke from interrupting, and disposing the
                // handle drops the cancellation callback.
                if (STATE.compareAndSet(this, 0, 1)) {
                    if (cancelHandle != null) {
                        cancelHandle.dispose();
                    }
                    return;
                }
            } else if (current == 2) {
                // The interrupt is being delivered; wait for it to finish.
            } else if (current == 3) {
                // Clears the interrupt flag of the calling thread, which must be targetThread, so
                // it does not break later blocking calls; e.g. a cancel during the block goes 0,
                // 2, 3, and this then clears the flag.
                Thread.interrupted();
                return;
            } else {
                // State 1 here means clearInterrupt ran twice, which throws.
                invalidState(current);
            }
        }
    }

    public static void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
