/*
 * Lifecycle owner that also exposes a registry object, typed here as StartStopState.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateRegistryOwner extends LifecycleOwner {
    StartStopState getSavedStateRegistry();
}
