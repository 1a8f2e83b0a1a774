/*
 * Cancellation exception that records the Job it belongs to. Two instances are equal when their
 * message, job and cause all match, and no stack trace is kept.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    /**
     * transient keeps the job out of Java serialization.
     */
    public final transient Job job;

    public JobCancellationException(String str, Throwable th, Job coroutineJob) {
        super(str);
        this.job = coroutineJob;
        // The cause is attached only when it is non-null; otherwise it stays unset.
        if (th != null) {
            initCause(th);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other != this) {
            if (!(other instanceof JobCancellationException) || !Intrinsics.areEqual(((JobCancellationException) other).getMessage(), getMessage()) || !Intrinsics.areEqual(((JobCancellationException) other).job, this.job) || !Intrinsics.areEqual(((JobCancellationException) other).getCause(), getCause())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Replaces the captured frames with an empty array, so every instance carries no stack
        // trace.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String strMessage = getMessage();
        strMessage.getClass();
        // Example: a message hash of 2, a job hash of 5 and no cause give (5 + 2 * 31) * 31 + 0 =
        // 2077. A null message throws at getClass().
        int iHashCode = (this.job.hashCode() + (strMessage.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return iHashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
