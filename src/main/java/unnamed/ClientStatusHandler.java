/*
 * Reports a service binding result to the given progress callbacks. Success reports the shared
 * success result and returns true, and failure forwards the result it was given.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ClientStatusHandler extends StatusHandler {
    public final BaseGmsClient.ConnectionProgressReportCallbacks client;

    public ClientStatusHandler(BaseGmsClient.ConnectionProgressReportCallbacks aVar, int i) {
        // The callbacks go both to the parent and into client; the third parent argument is left
        // null.
        super(aVar, i, null);
        this.client = aVar;
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult) {
        this.client.onReportServiceBinding(connectionResult);
        System.currentTimeMillis();
    }

    @Override
    public final boolean onSuccess() {
        this.client.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
