package unnamed;

public interface SavedStateRegistryOwner extends LifecycleOwner {
    /**
     * Every implementer is also a LifecycleOwner; the registry has type StartStopState.
     */
    StartStopState getSavedStateRegistry();
}
