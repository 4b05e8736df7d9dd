/*
 * Receives the app set ID reply over Binder and completes the task held by callback. onTransact
 * reads transaction 1 as an optional Status followed by an optional AppSetIdParcel. It converts
 * the parcel into an AppSetIdResult, then either sets that result on the task or fails the task
 * with the status.
 */
package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.ApiCallException;

import appsetid.AppSetIdParcel;
import appsetid.AppSetIdResult;

import tasks.PendingTask;
import tasks.TaskCompleter;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
    public final TaskCompleter callback;

    public AppSetIdCallbackStub(TaskCompleter callback) {
        super();
        this.callback = callback;
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel out, int flags) throws RemoteException {
        // Codes above 16777215 go to Binder's own handling first, while lower codes must carry
        // this interface's descriptor token.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, out, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        if (i == 1) {
            Parcelable.Creator creator0 = Status.CREATOR;
            int marker = AppSetParcels.MARKER;
            // Each optional parcelable is preceded by an int flag, and 0 means null with nothing
            // more to read for it.
            int n3 = parcel.readInt();
            AppSetIdResult result = null;
            Status status = (Status)(n3 == 0 ? null : ((Parcelable)creator0.createFromParcel(parcel)));
            Parcelable.Creator creator1 = AppSetIdParcel.CREATOR;
            AppSetIdParcel info = (AppSetIdParcel)(parcel.readInt() == 0 ? null : ((Parcelable)creator1.createFromParcel(parcel)));
            if (info != null) {
                result = new AppSetIdResult(info.id, info.scope);
            }
            int statusCode = status.i;
            PendingTask task = this.callback.task;
            // A status code of zero or below counts as success, and the result stays null when no
            // info parcel was sent.
            if (statusCode <= 0) {
                task.setResult(result);
            } else {
                task.setException(new ApiCallException(status));
            }
            return true;
        }
        // Any other transaction code is reported as unhandled.
        return false;
    }
}
