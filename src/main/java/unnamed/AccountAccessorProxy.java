/*
 * Binder client for the account-accessor interface: getAccount sends a request holding only the
 * interface token as transaction 2 and decodes an optional Account from the reply, and zzb simply
 * forwards to it.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class AccountAccessorProxy implements IAccountAccessor, IInterface {
    public final IBinder binder;

    public AccountAccessorProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Account getAccount() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IAccountAccessor");
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // The request parcel is recycled in finally on every path; the reply is recycled on a
            // RuntimeException or after the Account has been read.
            this.binder.transact(2, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } catch (RuntimeException e) {
            parcelObtain2.recycle();
            throw e;
        } finally {
            parcelObtain.recycle();
        }
        // A leading int of 0 means no account and yields null; any other value is followed by the
        // Account's parcelled form.
        Account account = parcelObtain2.readInt() == 0 ? null : Account.CREATOR.createFromParcel(parcelObtain2);
        parcelObtain2.recycle();
        return account;
    }

    @Override
    public final Account zzb() throws RemoteException {
        return getAccount();
    }
}
