/*
 * Keeps the shared counters of a ProcessLifecycleTracker up to date and drives its registry toward
 * process-wide events. On API 29 and up, onActivityPreCreated gives each new activity its own
 * ResumedStartedCallbacks. Below API 29, the activity's report fragment forwards events to the
 * tracker's listener instead. Pausing the last resumed activity only schedules the delayed pause
 * runnable after 700 ms. Stopping the last started activity sends ON_STOP only if the pause was
 * already sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.lifecycle.EmptyActivityLifecycleCallbacks;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

public final class ProcessLifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleTracker this$0;

    public ProcessLifecycleCallbacks(ProcessLifecycleTracker processLifecycleOwner) {
        this.this$0 = processLifecycleOwner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < 29) {
            ProcessLifecycleTracker processLifecycleOwner = this.this$0;
            // Expects the report fragment to be registered under this tag when the activity is
            // created, since its result is cast and used directly.
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) findFragmentByTag).setProcessListener(processLifecycleOwner.listener);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.this$0;
        int i = processLifecycleOwner.resumedCounter - 1;
        processLifecycleOwner.resumedCounter = i;
        if (i == 0) {
            Handler handler = processLifecycleOwner.handler;
            // Only the count reaching zero schedules this. What the runnable dispatches after 700
            // ms is decided by the tracker, not here.
            handler.postDelayed(processLifecycleOwner.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.registerActivityLifecycleCallbacks(new ResumedStartedCallbacks(this.this$0));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ProcessLifecycleTracker processLifecycleOwner = this.this$0;
        int i = processLifecycleOwner.startedCounter - 1;
        processLifecycleOwner.startedCounter = i;
        // Setting stopSent records that ON_STOP went out, so ResumedStartedCallbacks sends
        // ON_START only after a stop.
        if (i == 0 && processLifecycleOwner.pauseSent) {
            processLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            processLifecycleOwner.stopSent = true;
        }
    }
}
