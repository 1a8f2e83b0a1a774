/*
 * An abstract lifecycle-like owner: subclasses supply the current state and observer registration,
 * and getCurrentStateFlow builds a read-only flow on top of them. internalScopeRef is an atomic
 * slot that starts out holding null, and its plain setter replaces the reference itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class StateHolder {
   private AtomicReference<Object> internalScopeRef = new AtomicReference<>(null);

   public abstract Lifecycle.State getCurrentState();

   public abstract void addObserver(LifecycleObserver observer);

   public abstract void removeObserver(LifecycleObserver observer);

   public StateFlow getCurrentStateFlow() {
      // Each call creates a new flow seeded with the present state and adds a new
      // LifecycleDispatcher observer for it; nothing here removes that observer.
      MutableStateFlow flow = StateFlowKt.MutableStateFlow(this.getCurrentState());
      LifecycleObserver observer = new LifecycleDispatcher(flow, 0);
      this.addObserver(observer);
      return FlowKt.asStateFlow(flow);
   }

   public final AtomicReference<Object> getInternalScopeRef() {
      return this.internalScopeRef;
   }

   public final void setInternalScopeRef(AtomicReference<Object> internalScopeRef) {
      this.internalScopeRef = internalScopeRef;
   }
}
