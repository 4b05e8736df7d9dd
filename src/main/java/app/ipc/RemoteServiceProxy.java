/*
 * Client-side binder wrapper that sends a request parcel to a remote object and returns the reply
 * parcel after checking it for a remote exception.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements IInterface {
    public final IBinder binder;

    public RemoteServiceProxy(IBinder iBinder) {
        binder = iBinder;
    }

    /**
     * Always recycles the caller's request parcel. On success the caller owns the returned reply
     * and must recycle it. readException rethrows an exception the remote side wrote into the
     * reply, and on a RuntimeException the reply is recycled before rethrowing.
     */
    public final Parcel transact(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
