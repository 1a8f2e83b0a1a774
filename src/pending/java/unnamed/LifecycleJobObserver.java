package unnamed;

/**
 * Starts the action on startEvent, cancels it on stopEvent, and resumes the continuation on
 * ON_DESTROY.
 */
public final class LifecycleJobObserver implements StateListener {
    public final LifecycleEvent startEvent;
    public final ObjectRef jobHolder;
    public final CoroutineScopeOwner scope;
    public final LifecycleEvent stopEvent;
    public final CancellableContinuation continuation;
    public final Mutex block;
    public final AiChatSuspendLambda action;

    public LifecycleJobObserver(LifecycleEvent startEvent,
                                ObjectRef jobHolder,
                                CoroutineScopeOwner scope,
                                LifecycleEvent stopEvent,
                                CancellableContinuation continuation,
                                Mutex block,
                                AiChatSuspendLambda action) {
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
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == this.startEvent) {
            SuspendActionTask task = new SuspendActionTask(this.block, this.action, null);

            this.jobHolder.element = ObjectEquality.launch(
                    this.scope,
                    null,
                    task,
                    3
            );
            return;
        } else if (event == this.stopEvent) {
            Job job = (Job) this.jobHolder.element;

            // A stop that arrives before any start finds no job and only clears the holder.
            if (job != null) {
                job.cancel(null);
            }

            this.jobHolder.element = null;
        }

        // This check is separate from the stop branch. If stopEvent is ON_DESTROY, the job is
        // cancelled before the continuation resumes. The start branch returns before reaching
        // here.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
