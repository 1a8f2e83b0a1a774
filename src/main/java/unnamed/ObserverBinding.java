/*
 * Adds the given lifecycle observer to the StateHolder during construction, so creating a binding
 * is enough to subscribe it.
 */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;

public final class ObserverBinding {
   public final StateHolder state;
   public LifecycleEventObserver observer;

   public ObserverBinding(StateHolder state, LifecycleEventObserver observer) {
      this.state = state;
      this.observer = observer;
      this.state.addObserver(this.observer);
   }
}
