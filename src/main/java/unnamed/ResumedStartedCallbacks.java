/*
 * Per-activity callbacks that feed post-resume and post-start events into the shared
 * ProcessLifecycleTracker. They mirror the pause and stop counting in ProcessLifecycleCallbacks.
 */
package unnamed;

import android.app.Activity;
import androidx.lifecycle.EmptyActivityLifecycleCallbacks;
import androidx.lifecycle.Lifecycle;

public final class ResumedStartedCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleTracker this$0;

    public ResumedStartedCallbacks(ProcessLifecycleTracker processLifecycleOwner) {
        this.this$0 = processLifecycleOwner;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        this.this$0.dispatchResumed();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.this$0;
        int i = processLifecycleOwner.startedCounter + 1;
        processLifecycleOwner.startedCounter = i;
        // Only the first started activity after a sent ON_STOP re-sends ON_START. For example, the
        // counter going from 0 to 1 with stopSent true sends it, while a second activity taking it
        // from 1 to 2 changes nothing.
        if (i == 1 && processLifecycleOwner.stopSent) {
            processLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            processLifecycleOwner.stopSent = false;
        }
    }
}
