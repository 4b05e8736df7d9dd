/*
 * Describes how to bind to the app set service: the interface descriptor, the start action, the
 * feature list AppSetFeatures.ALL, and the minimum APK version 212800000, which AppSetClient also
 * checks. createServiceInterface turns the bound IBinder into the interface the base client calls.
 * usesClientTelemetry opts this client into telemetry.
 */
package app.appset;

import api.ServiceConnectionCallbacks;
import api.ServiceConnectionFailedListener;

import appsetid.AppSetFeatures;

import playservices.ApiFeature;

import services.BaseServiceClient;
import services.ServiceClientSettings;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class AppSetServiceClient extends BaseServiceClient {

    public AppSetServiceClient(Context context, Looper looper, int clientSettings, ServiceClientSettings callbacks, ServiceConnectionCallbacks connectionCallbacks, ServiceConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, callbacks, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return AppSetFeatures.ALL;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // Without a binder there is no interface to return.
        if (iBinder == null) {
            return null;
        }
        // An in-process binder that already exposes an AppSetServiceProxy is reused, and any other
        // binder is wrapped in a new proxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        return iInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy)iInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
