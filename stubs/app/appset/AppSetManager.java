/** Stands in for play-services-appset's one local App Set ID manager per process. */
package app.appset;

import android.content.Context;

public final class AppSetManager {
    public static AppSetManager instance;
    public final Context context;

    public AppSetManager(Context context) {
        this.context = context;
    }
}
