package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolder {
   /**
    * Starts out holding null.
    */
   private AtomicReference<Object> internalScopeRef = new AtomicReference<>(null);

   public abstract LifecycleState getCurrentState();

   public abstract void addObserver(LifecycleObserver observer);

   public abstract void removeObserver(LifecycleObserver observer);

   /**
    * Each call makes a new flow seeded with the current state and registers a fresh observer to
    * keep that flow updated.
    */
   public Flow2 getCurrentStateFlow() {
      MutableStateFlow flow = StateFlows.create(this.getCurrentState());
      LifecycleObserver observer = new StateFlowObserver(flow, 0);
      this.addObserver(observer);
      return new DelegatingFlow(flow);
   }

   public final AtomicReference<Object> getInternalScopeRef() {
      return this.internalScopeRef;
   }

   public final void setInternalScopeRef(AtomicReference<Object> internalScopeRef) {
      this.internalScopeRef = internalScopeRef;
   }
}
