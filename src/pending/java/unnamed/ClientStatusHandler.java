package unnamed;

public final class ClientStatusHandler extends StatusHandler {
    public final com.google.android.gms.common.internal.a client;

    public ClientStatusHandler(com.google.android.gms.common.internal.a aVar, int i) {
        super(aVar, i, null);
        this.client = aVar;
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult) {
        // Failure and success report through the same call; success always returns true.
        this.client.i.d(connectionResult);
        System.currentTimeMillis();
    }

    @Override
    public final boolean onSuccess() {
        this.client.i.d(ConnectionResult.SUCCESS);
        return true;
    }
}
