/*
 * Folds per-activity callbacks from ReportFragment's listener into one LifecycleRegistry, using
 * two counters and two sent flags. onStart and onResume raise the counters and fire ON_START or
 * ON_RESUME only for the first holder after a stop or pause was actually sent.
 * delayedPauseRunnable sends ON_PAUSE and then ON_STOP only if the counters are still zero when it
 * runs, and dispatchResumed removes it from the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

// The whole process as one lifecycle: started while any activity is started, resumed while any
// is resumed. Pause and stop wait 700 ms, so a configuration change sends neither.
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    /**
     * Both flags start true, so the very first start and resume are sent.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    public final Runnable delayedPauseRunnable = () -> {
        if (this.resumedCounter == 0) {
            this.pauseSent = true;
            this.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        // Requiring pauseSent keeps ON_STOP from being sent while the registry is still resumed.
        if (this.startedCounter == 0 && this.pauseSent) {
            this.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            this.stopSent = true;
        }
    };

    public final ReportFragment.ActivityInitializationListener listener = new ReportFragment.ActivityInitializationListener() {
        @Override
        public void onCreate() {
        }

        @Override
        public void onStart() {
            startedCounter++;
            // Later starts, for example the counter going from 1 to 2, send nothing.
            if (startedCounter == 1 && stopSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                stopSent = false;
            }
        }

        @Override
        public void onResume() {
            dispatchResumed();
        }
    };

    public final void dispatchResumed() {
        this.resumedCounter++;
        if (this.resumedCounter == 1) {
            // A resume within the delay cancels the pending pause instead of sending ON_RESUME.
            if (this.pauseSent) {
                this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.pauseSent = false;
            } else {
                this.handler.removeCallbacks(this.delayedPauseRunnable);
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}
