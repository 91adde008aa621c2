/*
 * Walks a snapshot of the apps and fetches an icon with loader.downloadIcon whenever the recorded
 * local file is unset or gone, but only while the loader has a context and is active. Each entry,
 * with its possibly new localIconPath, goes into a JSON array under exit_ads or main_ads, which is
 * written to exitAdsPath or mainAdsPath. The list is a copy but its AppEntry objects are shared,
 * so a new path is also seen through the loader's own list.
 */
package ads.loader;

import model.AppEntry;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the icons a list still lacks, then stores the list: mode 1 is the exit list
 * (vs_exitAds.txt, read by the exit screen), mode 0 the main list (vs_mainAds.txt), as
 * downloadIconsAsync and downloadIconsAndNotify start it.
 */
public final class IconDownloadTask implements Runnable {

    public final AppAdsLoader loader;
    public final ArrayList apps;
    public final int mode;

    public IconDownloadTask(AppAdsLoader loader, ArrayList apps, int mode) {
        this.loader = loader;
        // a copy: the loader goes on syncing its lists while this thread runs
        this.apps = new ArrayList(apps);
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            JSONArray list = new JSONArray();
            for (Object o : apps) {
                AppEntry app = (AppEntry) o;
                // An entry with an empty path, or with a recorded file that has since been
                // deleted, counts as missing and is fetched again.
                boolean missing = app.localIconPath == null || app.localIconPath.length() == 0 || !new File(app.localIconPath).exists();
                // When the loader is inactive or has no context, the entry is still written,
                // keeping whatever path it had.
                if (missing && loader.appContext != null && loader.active) {
                    // Whatever downloadIcon returns replaces the old path on the shared entry; a
                    // null result is written out as an empty string below.
                    app.localIconPath = loader.downloadIcon(loader.appContext, AppAdsLoader.serverBase + "pngs/" + app.iconLink, app.iconLink);
                }
                JSONObject obj = new JSONObject();
                obj.put("app_name", app.name);
                obj.put("app_icon_link", app.iconLink);
                // the key must stay even without an icon: parseAds rebuilds every list when it is missing
                obj.put("local_path_for_app_icon", app.localIconPath == null ? "" : app.localIconPath);
                obj.put("app_play_store_link", app.storeLink);
                obj.put("version_number", app.version);
                list.put(obj);
            }
            JSONObject root = new JSONObject();
            // Any mode other than 1 is treated as the main list, for both the key and the file.
            root.put(mode == 1 ? "exit_ads" : "main_ads", list);

            AppAdsLoader.writeFile(mode == 1 ? loader.exitAdsPath : loader.mainAdsPath, root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
