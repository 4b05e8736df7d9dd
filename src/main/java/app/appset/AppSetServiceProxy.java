/*
 * Wraps a service binder as an IInterface and hands the same binder back from asBinder.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;

public final class AppSetServiceProxy implements IInterface {
    public final IBinder binder;

    public AppSetServiceProxy(IBinder bd) {
        this.binder = bd;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
