package unnamed;

public final class DelayedTask extends TimedTask {
    public final TaskAction action;
    public final TaskTarget target;

    public DelayedTask(TaskTarget target, long atTime, TaskAction action) {
        // The base holds the due time; run applies the action to the target.
        super(atTime);
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.perform(this.target);
    }

    @Override
    public final String toString() {
        // toString adds the action to the base text.
        return super.toString() + this.action;
    }
}
