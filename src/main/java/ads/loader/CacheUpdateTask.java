/*
 * Turns a snapshot of the app list into a JSON object and writes it to the loader's allAppsPath.
 * The object holds version.number and an all_ads array whose entries have app_name, app_icon_link,
 * app_play_store_link and version_number.
 */
package ads.loader;

import model.AppEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the server's list of all apps (icon links already with .png) and its version in
 * vs_allapps.txt, in the server's own layout, so the next loadAll reads it as the stored list.
 */
public final class CacheUpdateTask implements Runnable {

    public final AppAdsLoader loader;
    /**
     * Raw list of AppEntry; any other element type fails the cast in run and stops the whole
     * write.
     */
    public final ArrayList apps;
    public final int version;

    public CacheUpdateTask(AppAdsLoader loader, ArrayList apps, int version) {
        this.loader = loader;
        // a copy: the loader keeps syncing with its own list while this thread writes
        this.apps = new ArrayList(apps);
        this.version = version;
    }

    @Override
    public void run() {
        try {
            JSONArray all = new JSONArray();
            for (Object o : apps) {
                AppEntry app = (AppEntry) o;
                JSONObject obj = new JSONObject();
                obj.put("app_name", app.name);
                obj.put("app_icon_link", app.iconLink);
                obj.put("app_play_store_link", app.storeLink);
                obj.put("version_number", app.version);
                all.put(obj);
            }
            JSONObject root = new JSONObject();
            root.put("version", new JSONObject().put("number", version));
            root.put("all_ads", all);

            // The whole document is written in one call, and only after it is fully built, so a
            // failure while building writes nothing.
            AppAdsLoader.writeFile(loader.allAppsPath, root.toString());
        } catch (Exception e) {
            // Errors are only printed; the task reports nothing back.
            e.printStackTrace();
        }
    }
}
