package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;

import java.util.ArrayList;

/**
 * One listener class for several targets. The tag picks the branch, and target must be of the type
 * that branch casts to, or onStateChanged throws ClassCastException.
 */
public final class LifecycleDispatcher implements StateListener {
    public final int tag;

    public final Object target;

    public LifecycleDispatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        int i = 0;
        switch (this.tag) {
            case 0:
                ((StateFlowHolder) this.target).compareAndSet(null, event.targetState());
                return;
            case 1:
                Disposable disposable = (Disposable) this.target;
                if (event == LifecycleEvent.ON_DESTROY) {
                    disposable.dispose();
                } else {
                    // getClass only forces a NullPointerException on a null target. Events other
                    // than ON_DESTROY do nothing else.
                    disposable.getClass();
                }
                return;
            case 2:
                ChatSettingsCallbacks controller = (ChatSettingsCallbacks) this.target;
                // The state is recorded even while registry is null. The entries get the new state
                // only once a registry exists.
                controller.currentState = event.targetState();
                if (controller.registry != null) {
                    ArrayList list = CollectionUtils.toList(controller.entries);
                    int size = list.size();
                    while (i < size) {
                        BackStackEntry element = (BackStackEntry) list.get(i);
                        i++;
                        element.getClass();
                        element.currentState = event.targetState();
                        element.refresh();
                    }
                    return;
                }
                return;
            case 3:
                StartStopState state = (StartStopState) this.target;
                state.getClass();
                if (event == LifecycleEvent.ON_START) {
                    state.started = true;
                    return;
                } else if (event == LifecycleEvent.ON_STOP) {
                    state.started = false;
                    return;
                } else {
                    // Events other than ON_START and ON_STOP leave started unchanged.
                    return;
                }
            default:
                // Any tag outside 0 to 3 lands here, so target must then be an
                // AbstractComposeView.
                ViewCompositionStrategy_androidKt.a((AbstractComposeView) this.target, source, event);
                return;
        }
    }
}
