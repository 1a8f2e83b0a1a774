/*
 * Forwards lifecycle events to one target object, and tag chooses what happens. The cases push the
 * event's target state into a state flow, dispose a Disposable on destroy, or pass the event to
 * each back stack entry of a NavController. They can also track start and stop in a
 * StartStopState, or dispose a compose view's composition on destroy.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

import androidx.lifecycle.LifecycleEventObserver;
import java.util.ArrayList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    /**
     * Chooses the branch in onStateChanged; any value other than 0 to 3 selects the compose view
     * case.
     */
    public final int tag;

    public final Object target;

    public LifecycleDispatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        int i = 0;
        switch (this.tag) {
            case 0:
                ((MutableStateFlow) this.target).setValue(event.getTargetState());
                return;
            case 1:
                Disposable disposable = (Disposable) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                } else {
                    // getClass() here only throws when the target is null.
                    disposable.getClass();
                }
                return;
            case 2:
                NavController controller = (NavController) this.target;
                if (!controller.getCurrentBackStack().getValue().isEmpty()) {
                    // Iterates a copy of the back stack, so entries that change it while handling
                    // the event cannot disturb the loop.
                    ArrayList list = new ArrayList(controller.getCurrentBackStack().getValue());
                    int size = list.size();
                    while (i < size) {
                        NavBackStackEntry element = (NavBackStackEntry) list.get(i);
                        i++;
                        element.getClass();
                        element.handleLifecycleEvent(event);
                    }
                    return;
                }
                return;
            case 3:
                StartStopState state = (StartStopState) this.target;
                state.getClass();
                if (event == Lifecycle.Event.ON_START) {
                    state.started = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    state.started = false;
                    return;
                } else {
                    return;
                }
            default:
                if (event == Lifecycle.Event.ON_DESTROY) ((AbstractComposeView) this.target).disposeComposition();
                return;
        }
    }
}
