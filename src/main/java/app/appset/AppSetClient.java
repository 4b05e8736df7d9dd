/*
 * Requests the app set ID through Play services and returns it as a PendingTask. The static block
 * builds one ApiDescriptor, named "AppSet.API", that every instance passes to BaseApiClient.
 * getAppSetIdInfo checks service availability first. When the service is available, it describes a
 * call that needs the APP_SET_ID feature and hands it to execute; otherwise it returns a task that
 * has already failed.
 */
package app.appset;

import api.ApiCallException;
import api.ApiClientSettings;
import api.BaseApiClient;
import api.ClientOptionsDefaults;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;

import builders.ServiceClientBuilder;

import calls.ApiCallBuilder;

import clients.ApiClientKey;

import core.ApiDescriptor;

import playservices.ApiFeature;
import playservices.AppSetIdCall;
import playservices.ServicesAvailability;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import tasks.PendingTask;

public final class AppSetClient extends BaseApiClient implements AppSetIdSource {

    public static final ApiDescriptor API;

    public final Context context;
    public final ServicesAvailability availability;

    static {
        ApiClientKey resultConverter = new ApiClientKey(8);
        ServiceClientBuilder clientFactory = new ServiceClientBuilder(1);
        API = new ApiDescriptor("AppSet.API", clientFactory, resultConverter);
    }

    public AppSetClient(Context context, ServicesAvailability availability) {
        super(context, API, ClientOptionsDefaults.NONE, ApiClientSettings.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final PendingTask getAppSetIdInfo() {
        Context context = this.context;
        // A result of 0 from checkAvailability, with 212800000 as the minimum version, is the only
        // case that reaches the service.
        if (this.availability.checkAvailability(context, 212800000) == 0) {
            ApiCallBuilder callBuilder = new ApiCallBuilder();
            callBuilder.features = new ApiFeature[]{AppSetFeatures.APP_SET_ID};
            callBuilder.call = new AppSetIdCall(this);
            callBuilder.autoResolveMissingFeatures = false;
            callBuilder.methodKey = 27601;
            return execute(0, callBuilder.build());
        } else {
            // Status code 17 is placed in a task that has already failed, so callers see this
            // failure through the same task type as a real reply.
            ApiCallException exception = new ApiCallException(new Status(17, null, null, null));
            PendingTask task = new PendingTask();
            task.setException(exception);
            return task;
        }
    }
}
