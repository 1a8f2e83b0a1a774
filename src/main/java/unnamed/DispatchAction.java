/*
 * Zero-argument callback that forwards a fixed number, chosen by its mode, to the target's handle
 * method and returns Unit.
 */
package unnamed;

public final class DispatchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int mode;
    public final ActionTarget target;

    public DispatchAction(ActionTarget actionTarget, int i) {
        this.mode = i;
        this.target = actionTarget;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ActionTarget actionTarget = this.target;
        switch (i) {
            case 0:
                actionTarget.handle(0);
                return unit;
            case 1:
                actionTarget.handle(1);
                return unit;
            // Any mode other than 0 or 1, for example 5, also calls handle(2).
            default:
                actionTarget.handle(2);
                return unit;
        }
    }
}
