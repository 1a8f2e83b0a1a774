package unnamed;

public final class ObserverBinding {
   public final StateHolder state;
   public StateListener observer;

   public ObserverBinding(StateHolder state, StateListener observer) {
      this.state = state;
      this.observer = observer;
      // Registers the observer at once, so constructing the binding starts observation.
      this.state.addObserver(this.observer);
   }
}
