/*
 * Requests the app set ID through the Play services client framework. The static block builds one
 * ApiHolder named "AppSet.API", and every instance passes it to the base class. getAppSetIdInfo
 * first checks that Play services is usable at a minimum version. If it is, it builds a task call
 * descriptor and submits it through the base class. Otherwise it returns a task that has already
 * failed.
 */
package app.appset;

import android.content.Context;

import app.api.ApiHolder;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.velradex.newyear2022.NetworkChecker;

import app.api.ApiSettings;
import app.api.ClientBuilder;
import app.api.GoogleApiBase;
import app.api.NoOptions;
import app.client.ClientFactory;
import app.connection.TaskApiCallBuilder;
import app.dispatch.TaskRunnable;

public final class AppSetClient extends GoogleApiBase implements AppSetIdClient {
    public final GoogleApiAvailabilityLight availability;
    public final Context context;
    public static final ApiHolder API;

    static {
        final ClientBuilder clientBuilder = new ClientBuilder();
        final ClientFactory clientFactory = new ClientFactory(1);
        API = new ApiHolder("AppSet.API", clientFactory, clientBuilder);
    }

    public AppSetClient(final Context context, final GoogleApiAvailabilityLight availability) {
        super(context, AppSetClient.API, ApiSettings.DEFAULT_OPTIONS, NoOptions.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task getAppSetIdInfo() {
        // isGooglePlayServicesAvailable returns 0 only when Play services is present, enabled and
        // at least version 212800000.
        if (this.availability.isGooglePlayServicesAvailable(this.context, 212800000) == 0) {
            final TaskApiCallBuilder builder = new TaskApiCallBuilder();
            builder.features = new Feature[] { zze.zza };
            builder.call = new TaskRunnable(this, 29);
            builder.autoResolve = false;
            builder.methodKey = 27601;
            return submitCall(0, new TaskApiCallBuilder(builder, (Feature[]) builder.features, builder.autoResolve, builder.methodKey));
        }
        // The returned task is already failed with an ApiException carrying status code 17, so
        // callers get an error instead of waiting.
        return NetworkChecker.failedTask(new ApiException(new Status(17, null)));
    }
}
