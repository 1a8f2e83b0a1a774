/*
 * Binder proxy that sends a GetServiceRequest to a remote service broker. getService packs the
 * interface token, the callback binder and the request into a parcel, makes a transaction on the
 * remote binder, and rethrows any exception the far side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(IGmsCallbacks callback, GetServiceRequest request) {
        try {
            // Both parcels come from the platform pool and are recycled in the finally block, even
            // when transact or readException throws.
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                // The token must match the descriptor the remote side checks, or the call is
                // rejected.
                parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcelObtain.writeStrongBinder(callback.asBinder());
                // The 1 tells the reader that a non-null request follows, the usual AIDL marker
                // for a parcelable argument.
                parcelObtain.writeInt(1);
                request.writeToParcel(parcelObtain, 0);
                // Flag 0 makes this a blocking two-way call, so the reply is filled in before
                // readException reads it.
                this.remote.transact(46, parcelObtain, parcelObtain2, 0);
                parcelObtain2.readException();
            } finally {
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception such as RemoteException without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
