/*
 * Event-loop entry that, at its due time, resumes a waiting continuation with Unit on the given
 * dispatcher.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.EventLoopImplBase;

public final class DelayedTask extends EventLoopImplBase.DelayedTask {
    public final CancellableContinuation action;
    public final CoroutineDispatcher target;

    public DelayedTask(CoroutineDispatcher target, long atTime, CancellableContinuation action) {
        // atTime is the due time by which the parent event loop orders its tasks.
        super(atTime);
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        // resumeUndispatched resumes the continuation in the current thread instead of dispatching
        // it through target.
        this.action.resumeUndispatched(this.target, Unit.INSTANCE);
    }

    @Override
    public final String toString() {
        // The continuation's text is appended to the parent's description.
        return super.toString() + this.action;
    }
}
