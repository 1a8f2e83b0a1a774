/*
 * Lifecycle observer that launches a coroutine on startEvent and cancels it on stopEvent, keeping
 * the current Job in the shared jobHolder. The launched task is a LockedBlock built from the mutex
 * and the action. On ON_DESTROY it resumes the suspended continuation, unless ON_DESTROY is also
 * the start event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;

public final class LifecycleJobObserver implements LifecycleEventObserver {
    public final Lifecycle.Event startEvent;
    public final ObjectRef jobHolder;
    public final CoroutineScope scope;
    public final Lifecycle.Event stopEvent;
    public final CancellableContinuation continuation;
    public final Mutex block;
    public final Function2 action;

    public LifecycleJobObserver(Lifecycle.Event startEvent,
                                ObjectRef jobHolder,
                                CoroutineScope scope,
                                Lifecycle.Event stopEvent,
                                CancellableContinuation continuation,
                                Mutex block,
                                Function2 action) {
        // 监听特定生命周期事件（`startEvent` 和 `stopEvent`）
        // 管理协程任务的启动、取消（通过 `jobHolder`）
        // 在生命周期结束时（`ON_DESTROY`）恢复挂起的协程（`continuation`）
        this.startEvent = startEvent;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.continuation = continuation;
        this.block = block;
        this.action = action;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == this.startEvent) {
            LockedBlock task = new LockedBlock(this.block, this.action);

            // Each start event launches a new job and overwrites the holder, replacing whatever
            // job was stored before.
            this.jobHolder.element = BuildersKt.launch(
                    this.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    task
            );
            // Returning here means an event equal to startEvent never reaches the ON_DESTROY
            // check.
            return;
        } else if (event == this.stopEvent) {
            Job job = (Job) this.jobHolder.element;

            if (job != null) {
                job.cancel(null);
            }

            // Clearing the holder means a second stop with no start in between finds null and
            // cancels nothing.
            this.jobHolder.element = null;
        }

        // Also reached after the stop branch, so if stopEvent is ON_DESTROY the job is cancelled
        // first and then the continuation resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
