/*
 * Adapts kotlinx's JobCancellingNode so that subclasses override only onCancellation. The same
 * object can also be passed wherever a Function1 taking a Throwable is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.JobCancellingNode;

/**
 * A job node run when its job is cancelling; the job's call and the function form both end in
 * onCancellation.
 */
public abstract class CancelHandler extends JobCancellingNode implements Function1 {
    @Override
    public final void invoke(Throwable cause) {
        onCancellation(cause);
    }

    public abstract void onCancellation(Throwable cause);
}
