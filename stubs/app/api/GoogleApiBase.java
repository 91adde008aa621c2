/**
 * Stands in for play-services-base's GoogleApi, the client base the bundled App Set pieces
 * (app/appset) extend. No Google Play services runs on this host, so every submitted call fails
 * with status 17 (API not connected), as a device without the service would answer.
 */
package app.api;

import android.content.Context;

import app.api.ApiHolder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.connection.TaskApiCallBuilder;

public abstract class GoogleApiBase {
    public final Context context;
    public final ApiHolder api;

    /**
     * Options and settings are ignored here, while play-services-base's GoogleApi keeps both for
     * its calls.
     */
    public GoogleApiBase(Context context, ApiHolder api, Object options, Object settings) {
        this.context = context.getApplicationContext();
        this.api = api;
    }

    public final Task submitCall(int method, TaskApiCallBuilder call) {
        return Tasks.forException(new ApiException(new Status(17, api.name + " is not available")));
    }
}
