/*
 * Turns a raw status code and an optional bundle into subclass callbacks through deliver, which
 * must be called after construction. The constructor keeps only the status and the bundle.
 * Subclasses supply onSuccess and onFailure, and one deliver calls onFailure at most once.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Reports the outcome of a service binding: status 0 asks onSuccess, and a false answer becomes
 * failure code 8 (internal error); any other status is a failure carrying the resolution's
 * pending intent.
 */
public abstract class StatusHandler {
    public final int statusCode;
    public final Bundle resolution;

    public StatusHandler(BaseGmsClient.ConnectionProgressReportCallbacks callbacks, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract void onFailure(ConnectionResult connectionResult);

    public abstract boolean onSuccess();

    public final void deliver() {
        if (this.statusCode == ConnectionResult.SUCCESS) {
            if (!onSuccess()) {
                onFailure(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            }
            return;
        }
        // A missing bundle, or one without a pendingIntent entry, gives a failure with no
        // resolution to start.
        PendingIntent pendingIntent = this.resolution != null ? (PendingIntent) this.resolution.getParcelable("pendingIntent") : null;
        onFailure(new ConnectionResult(this.statusCode, pendingIntent));
    }
}
