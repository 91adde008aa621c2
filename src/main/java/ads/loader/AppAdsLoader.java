/*
 * Builds two ordered lists of app entries, main and exit (name, icon link, store link, version),
 * and keeps them in step with a remote server. loadAll first reads four locally cached JSON texts:
 * the selected numbers, the full catalogue and the two lists. When online, it then fetches the
 * server catalogue and selected numbers. A newer server catalogue replaces the local one, and
 * compareAndSync turns each comma-separated number list into entries whose catalogue data is found
 * by number plus pngSuffix and whose icons are saved into appsDirPath. The sync helpers edit the
 * lists in place, record what changed in instance flags, and hand the results to worker threads.
 */
package ads.loader;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Environment;

import app.morph.AdConsentHandler;
import app.context.AndroidVersionChecker;
import com.velradex.newyear2022.NetworkChecker;
import com.velradex.newyear2022.activity.MainActivity;
import model.AppEntry;
import model.AppNumbers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When started, run calls loadAll on the new thread; the sync helpers share the flag and snapshot
 * fields below rather than passing them as arguments.
 */
public final class AppAdsLoader extends Thread {
    /**
     * All five paths are fixed by the constructor; appsDirPath ends with a slash, so icon file
     * names are appended to it directly.
     */
    public final String appNumbersPath;
    /**
     * Stays null until loadAll sets it to ".png"; every link lookup and icon name appends it to a
     * number, so the parse and sync methods assume loadAll has reached that point first.
     */
    public String pngSuffix;
    public Context appContext;
    public AdConsentHandler listener;
    public final String mainAdsPath;
    public final String exitAdsPath;
    public final String appsDirPath;
    public final String allAppsPath;
    /**
     * Set by updateAppEntry or compareAndSync. mainChanged and exitChanged decide whether the
     * matching list goes to an icon download thread, and numbersChanged decides whether the server
     * numbers are passed to AppNumbersWriter.
     */
    public boolean mainChanged = false;
    public boolean exitChanged = false;
    public boolean numbersChanged = false;
    /**
     * Copies of the exit and main entries taken at the start of a compareAndSync update pass, so
     * updateAppEntry can read each icon's earlier version after the live entries have been
     * overwritten.
     */
    public final ArrayList exitSnapshot = new ArrayList();
    public final ArrayList mainSnapshot = new ArrayList();
    /**
     * Checked before each read, parse and fetch step; false makes run and loadAll do no file or
     * network work, though loadAll still checks connectivity.
     */
    public boolean active = true;
    /**
     * Where the app lists and icons are fetched from (allapps.txt, selectedapps.txt, pngs/<id>.png);
     * the system property newyear2022.apps.server or a test may point it elsewhere.
     */
    public static String serverBase = System.getProperty("newyear2022.apps.server", "https://storage.googleapis.com/sampleonlineads/");
    /**
     * storeLinks[i] and appTitles[i] describe the same app; both arrays hold nine entries, so
     * their indexes must stay aligned when either changes.
     */
    public static final String[] storeLinks = new String[]{
            "market://details?id=com.example.funny_photo_editor",
            "market://details?id=com.example.romantic.photo.frames",
            "market://details?id=com.example.voicediary",
            "market://details?id=com.example.videoeditor",
            "market://details?id=com.example.backgroundchanger.eraser",
            "market://details?id=com.example.diary",
            "market://details?id=com.example.love_photo_frames_hd",
            "market://details?id=com.example.waterfall.photoframes2",
            "market://details?id=com.example.pic.frames.collage"};
    public static final String[] appTitles = new String[]{"Funny Photo Editor",
            "Romantic Love Photo Frames",
            "Voice Diary",
            "Vid Edit",
            "Background Changer",
            "Diary",
            "Love Photo Frames HD",
            "Waterfall Photo Frames 2",
            "Pic Frames Collage"};

    /**
     * Chooses the storage root once: with scoped storage the files live under the app's own
     * external files directory, otherwise under the shared external storage root, and in both
     * cases inside a hidden .Studio folder.
     */
    public AppAdsLoader(Context context, AdConsentHandler listener) {
        appContext = context;
        this.listener = listener;

        if (AndroidVersionChecker.usesScopedStorage()) {
            appNumbersPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/.Studio/scripts/vs_appsnumbers.txt";
            mainAdsPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/.Studio/scripts/vs_mainAds.txt";
            exitAdsPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/.Studio/scripts/vs_exitAds.txt";
            allAppsPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/.Studio/scripts/vs_allapps.txt";
            appsDirPath = appContext.getExternalFilesDir(null).getAbsolutePath() + "/.Studio/apps/";
        } else {
            appNumbersPath = Environment.getExternalStorageDirectory() + "/.Studio/scripts/vs_appsnumbers.txt";
            mainAdsPath = Environment.getExternalStorageDirectory() + "/.Studio/scripts/vs_mainAds.txt";
            exitAdsPath = Environment.getExternalStorageDirectory() + "/.Studio/scripts/vs_exitAds.txt";
            allAppsPath = Environment.getExternalStorageDirectory() + "/.Studio/scripts/vs_allapps.txt";
            appsDirPath = Environment.getExternalStorageDirectory() + "/.Studio/apps/";
        }
    }

    @Override
    public final void run() {
        try {
            if (active) {
                // Tags this thread's sockets with its id so Android's per-tag traffic accounting
                // can attribute the fetches below; the long id is narrowed to int.
                TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
                // Any unchecked exception from the load stops it here and is only logged.
                loadAll(appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Local text is read first so the server data can be measured against it: the cached
     * catalogue's version decides whether the fetched one replaces it, and the cached numbers and
     * lists are what compareAndSync edits. Nothing is synced without a network connection and a
     * non-empty selected-apps response.
     */
    public final void loadAll(Context context) {
        final String appNumbersContent;
        final String allAppsContent;
        final String mainAdsContent;
        final String exitAdsContent;

        if (active) {
            StringBuilder work = new StringBuilder();
            BufferedReader reader = null;
            final File appNumbersFile = new File(appNumbersPath);

            // A missing file leaves the content empty, which the checks further down treat as no
            // local data.
            if (appNumbersFile.exists()) {
                try {
                    reader = new BufferedReader(new FileReader(appNumbersFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so the text stays valid JSON only
                        // while its line breaks fall between tokens.
                        work.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read that fails part way is discarded whole rather than parsed as
                    // truncated JSON.
                    if (work.length() > 0) {
                        work.delete(0, work.length());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            appNumbersContent = work.toString();
            // A fresh builder keeps the catalogue text from being appended to the numbers text.
            work = new StringBuilder();

            reader = null;
            final File allAppsFile = new File(allAppsPath);

            if (allAppsFile.exists()) {
                try {
                    reader = new BufferedReader(new FileReader(allAppsFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        work.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (work.length() > 0) {
                        work.delete(0, work.length());
                    }
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            allAppsContent = work.toString();

            // 1 reads the main list file, 0 the exit list file.
            mainAdsContent = readAdsFile(1);
            exitAdsContent = readAdsFile(0);
        } else {
            // Null contents skip every parse step below, leaving the lists empty and both old
            // number objects null.
            appNumbersContent = null;
            allAppsContent = null;
            mainAdsContent = null;
            exitAdsContent = null;
        }

        ArrayList exitList = new ArrayList();
        ArrayList mainList = new ArrayList();
        ArrayList allAppsList = new ArrayList();

        // Must be set before parseAllApps and any sync helper run, since both build icon names
        // with it.
        pngSuffix = ".png";
        AppNumbers oldExitNums = null;
        AppNumbers oldMainNums = null;
        int allAppsVersion = 0;

        // Both number objects come from the same text, under the exit_ads and main_ads keys.
        if (appNumbersContent != null && appNumbersContent.length() > 0 && active) {
            oldExitNums = parseAppNumbers(0, appNumbersContent);
            oldMainNums = parseAppNumbers(1, appNumbersContent);
        }

        if (allAppsContent != null && allAppsContent.length() > 0 && active) {
            // Zero when the text has no readable version, so any positive server version wins
            // below.
            allAppsVersion = parseVersion(allAppsContent);
            // Links from the phone copy are kept exactly as stored, without the suffix the server
            // branch adds.
            allAppsList = parseAllApps(allAppsContent, "fromPhone");
        }

        if (mainAdsContent != null && mainAdsContent.length() > 0 && active) {
            // parseAds can return null for a list whose entries lack a local icon path; a null
            // list sends compareAndSync into its rebuild branch.
            mainList = parseAds(1, mainAdsContent);
        }

        if (exitAdsContent != null && exitAdsContent.length() > 0 && active) {
            exitList = parseAds(0, exitAdsContent);
        }

        // Without a connection the local lists are parsed but nothing further is done with them in
        // this method.
        if (NetworkChecker.isNetworkAvailable(context)) {
            try {
                String serverAllApps = null;
                String serverAppNums = null;

                if (active) {
                    // Both fetches return an empty string on failure, which the length checks
                    // below read as no data.
                    serverAllApps = fetchAllApps();
                    serverAppNums = fetchSelectedApps();
                }

                if (serverAllApps != null && serverAllApps.length() > 0) {
                    int serverVersion = parseVersion(serverAllApps);
                    // Only a strictly newer catalogue replaces the local one: local version 3 with
                    // server version 4 switches to the server list, while server version 3 keeps
                    // the local list.
                    if (serverVersion > allAppsVersion) {
                        allAppsList.clear();
                        allAppsList = parseAllApps(serverAllApps, "fromServer");

                        if (active && allAppsList.size() > 0) {
                            // The new catalogue and its version go to a CacheUpdateTask on a
                            // separate thread, so the sync below does not wait for it; an empty
                            // parse result starts nothing.
                            new Thread(new CacheUpdateTask(this, allAppsList, serverVersion)).start();
                        }
                    }
                }

                if (serverAppNums != null && serverAppNums.length() > 0) {
                    // Both number sets are read from the one selected-apps response, under the
                    // exit_ads and main_ads keys.
                    AppNumbers exitServerNums = parseServerAppNumbers(0, serverAppNums);
                    AppNumbers mainServerNums = parseServerAppNumbers(1, serverAppNums);

                    if (active) {
                        // allAppsList is the server catalogue when that was newer, otherwise the
                        // local one, so icon lookups use whichever won.
                        compareAndSync(allAppsList, oldExitNums, oldMainNums, exitServerNums, mainServerNums, exitList, mainList, context);
                    }
                }
            } catch (Exception e) {
                // An exception anywhere in fetching or syncing ends the sync here; threads already
                // started keep running.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when offline or when the request or write fails, an empty string when url is
     * null, and otherwise the absolute path of the saved file.
     */
    public final String downloadIcon(Context context, String url, String fileName) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            return null;
        }

        if (url == null) {
            return "";
        }

        String path = null;
        InputStream input = null;
        HttpURLConnection conn = null;
        FileOutputStream output = null;

        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();

            // HttpURLConnection throws IOException here for an error status, so a missing icon
            // ends in the catch below with a null result.
            input = conn.getInputStream();

            // The file name is appended to appsDirPath as given; mkdirs creates the apps folder
            // the first time an icon is saved.
            File outFile = new File(appsDirPath + fileName);
            (outFile.getParentFile()).mkdirs();

            // Any earlier copy is deleted first, so the new bytes replace it fully.
            if (outFile.exists()) {
                outFile.delete();
            }

            output = new FileOutputStream(outFile);
            // Copies in 2 KB chunks; read returns -1 at end of stream, and count keeps a short
            // final chunk from writing stale bytes.
            byte data[] = new byte[2048];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();

            // Set only after every byte is written and flushed, so a failed transfer returns null
            // rather than a path.
            path = outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * Overwrites the first numbers.size() entries of the selected list in place and returns that
     * same list; type 0 selects exitApps, anything else mainApps. A selected list shorter than
     * numbers, as a rebuild that skipped an entry leaves it, goes to syncAddingMissing.
     */
    public final ArrayList syncSameSize(ArrayList allApps, ArrayList numbers, ArrayList exitApps, ArrayList mainApps, Context context, int type) {
        if (numbers.size() > (type == 0 ? exitApps : mainApps).size()) {
            return syncAddingMissing(allApps, numbers, exitApps, mainApps, context, type);
        }
        // Only the first numbers.size() entries are touched; any entries beyond that stay as they
        // are.
        for (int i = 0; i < numbers.size(); i++) {
            AppEntry currentApp;
            if (type == 0) {
                currentApp = (AppEntry) exitApps.get(i);
            } else {
                currentApp = (AppEntry) mainApps.get(i);
            }

            // Number "12" gives "12.png", which is both the catalogue link looked up and the icon
            // file name.
            String currentRef = ((String) numbers.get(i)) + pngSuffix;
            int refIdx = indexOfAppByLink(allApps, currentRef);
            AppEntry refApp = (AppEntry) allApps.get(refIdx);

            updateAppEntry(currentApp, refApp, currentRef, context, type);
        }
        if (type == 0) {
            return exitApps;
        }
        return mainApps;
    }

    /**
     * Walks every number in order, reusing the entry already at that position and appending a
     * blank AppEntry where the list is too short, then fills each one from the catalogue. With
     * three entries and five numbers, entries 0 to 2 are updated and two new ones are added; a
     * longer list keeps its extra entries untouched.
     */
    public final ArrayList syncAddingMissing(ArrayList allApps, ArrayList numbers, ArrayList exitApps, ArrayList mainApps, Context context, int type) {
        for (int i = 0; i < numbers.size(); i++) {
            AppEntry newApp;
            if (type == 0) {
                if (i >= exitApps.size()) {
                    newApp = new AppEntry();
                    exitApps.add(newApp);
                } else {
                    newApp = (AppEntry) exitApps.get(i);
                }
            } else {
                if (i >= mainApps.size()) {
                    newApp = new AppEntry();
                    mainApps.add(newApp);
                } else {
                    newApp = (AppEntry) mainApps.get(i);
                }
            }

            String currentRef = ((String) numbers.get(i)) + pngSuffix;
            // An unknown number falls back to catalogue index 0, and an empty catalogue makes get
            // throw, which ends the whole sync in loadAll's catch.
            int refIdx = indexOfAppByLink(allApps, currentRef);
            AppEntry refApp = (AppEntry) allApps.get(refIdx);

            updateAppEntry(newApp, refApp, currentRef, context, type);
        }
        if (type == 0) {
            return exitApps;
        }
        return mainApps;
    }

    /**
     * Updates entries whose position has a number and deletes the rest, so a list that started
     * longer ends exactly as long as numbers; a shorter list is only updated, not extended.
     */
    public final ArrayList syncRemovingExtras(ArrayList allApps, ArrayList numbers, ArrayList exitApps, ArrayList mainApps, Context context, int type) {
        if (type == 0) {
            for (int i = 0; i < exitApps.size(); i++) {
                if (i < numbers.size()) {
                    AppEntry currentApp = (AppEntry) exitApps.get(i);
                    String currentRef = ((String) numbers.get(i)) + pngSuffix;
                    int refIdx = indexOfAppByLink(allApps, currentRef);
                    AppEntry refApp = (AppEntry) allApps.get(refIdx);

                    updateAppEntry(currentApp, refApp, currentRef, context, type);
                } else {
                    // Stepping i back after remove keeps the next entry, which shifted into slot
                    // i, from being skipped. With five entries and three numbers, slot 3 is
                    // removed twice and the loop stops at size 3.
                    exitApps.remove(i);
                    i--;
                }
            }
        } else {
            for (int i = 0; i < mainApps.size(); i++) {
                if (i < numbers.size()) {
                    AppEntry currentApp = (AppEntry) mainApps.get(i);
                    String currentRef = ((String) numbers.get(i)) + pngSuffix;
                    int refIdx = indexOfAppByLink(allApps, currentRef);
                    AppEntry refApp = (AppEntry) allApps.get(refIdx);

                    updateAppEntry(currentApp, refApp, currentRef, context, type);
                } else {
                    mainApps.remove(i);
                    i--;
                }
            }
        }
        if (type == 0) {
            return exitApps;
        }
        return mainApps;
    }

    /**
     * Starts one IconDownloadTask for the exit list with the argument 1; an empty or null list
     * starts no thread.
     */
    public final void downloadIconsAsync(ArrayList apps) {
        try {
            if (apps != null && apps.size() > 0) {
                new Thread(new IconDownloadTask(this, apps, 1)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so MainActivity.exitAppsReady is set even when no thread was started or
            // starting it failed, and right after the start rather than after the downloads
            // finish.
            notifyListener(listener, 0);
        }
    }

    /**
     * Mirrors downloadIconsAsync for the main list, passing 0 to IconDownloadTask and notifying
     * with type 1 only when a listener is set.
     */
    public final void downloadIconsAndNotify(ArrayList apps) {
        try {
            if (apps != null && apps.size() > 0) {
                new Thread(new IconDownloadTask(this, apps, 0)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                notifyListener(listener, 1);
            }
        }
    }

    /**
     * Only type 0 has an effect here: it raises the static MainActivity.exitAppsReady flag, and
     * other types leave it as it is.
     */
    public static void notifyListener(AdConsentHandler listener, int type) {
        if (type == 0) {
            MainActivity.exitAppsReady = true;
        }
    }

    /**
     * Returns the position of the first entry whose iconLink equals link, or 0 when none matches,
     * so callers then get the first catalogue entry. Every entry must have a non-null iconLink, or
     * equals is called on null.
     */
    public static int indexOfAppByLink(ArrayList apps, String link) {
        int index = 0;
        for (int i = 0; i < apps.size(); i++) {
            AppEntry app = (AppEntry) apps.get(i);
            if (app.iconLink.equals(link)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @param type 0 = exit, 1 = main, otherwise share
     */
    public static ArrayList parseAds(int type, String content) {
        // Each branch reads one array key from the same JSON text and builds one AppEntry per
        // element; the exit and main branches differ from the share branch only in how a missing
        // local icon path is handled.
        if (type == 0) {
            ArrayList result = new ArrayList();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    // getJSONArray throws when the key is absent, which the outer catch turns into
                    // an empty list.
                    JSONArray arr = root.getJSONArray("exit_ads");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            if (obj != JSONObject.NULL) {
                                AppEntry entry = new AppEntry();
                                entry.name = obj.getString("app_name");
                                entry.iconLink = obj.getString("app_icon_link");
                                try {
                                    String localPath = obj.getString("local_path_for_app_icon");
                                    if (localPath != null) {
                                        entry.localIconPath = localPath;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // org.json reports an absent key with this message, so one
                                    // entry without local_path_for_app_icon makes the whole exit
                                    // list null, which compareAndSync answers by rebuilding from
                                    // the server numbers.
                                    if (e.getMessage().equalsIgnoreCase("No value for local_path_for_app_icon")) {
                                        result = null;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A missing store link or version, like a missing name or icon
                                // link above, throws to the outer catch, which returns the entries
                                // built before this element.
                                entry.storeLink = obj.getString("app_play_store_link");
                                entry.version = obj.getInt("version_number");
                                result.add(entry);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else if (type == 1) {
            ArrayList result = new ArrayList();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONArray arr = root.getJSONArray("main_ads");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            if (obj != JSONObject.NULL) {
                                AppEntry entry = new AppEntry();
                                entry.name = obj.getString("app_name");
                                entry.iconLink = obj.getString("app_icon_link");
                                try {
                                    String localPath = obj.getString("local_path_for_app_icon");
                                    if (localPath != null) {
                                        entry.localIconPath = localPath;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (e.getMessage().equalsIgnoreCase("No value for local_path_for_app_icon")) {
                                        result = null;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                entry.storeLink = obj.getString("app_play_store_link");
                                entry.version = obj.getInt("version_number");
                                result.add(entry);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            ArrayList result = new ArrayList();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONArray arr = root.getJSONArray("share_ads");
                    if (arr != null && arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            if (obj != JSONObject.NULL) {
                                AppEntry entry = new AppEntry();
                                entry.name = obj.getString("app_name");
                                entry.iconLink = obj.getString("app_icon_link");
                                try {
                                    String localPath = obj.getString("local_path_for_app_icon");
                                    if (localPath != null) {
                                        entry.localIconPath = localPath;
                                    }
                                } catch (JSONException e) {
                                    // Here a missing local path is only logged; the entry is kept
                                    // with localIconPath left as AppEntry sets it.
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                entry.storeLink = obj.getString("app_play_store_link");
                                entry.version = obj.getInt("version_number");
                                result.add(entry);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * @param type 0 = exit, 1 = main, otherwise share
     */
    public static AppNumbers parseAppNumbers(int type, String content) {
        // Reads the app_numbers string under the key for the type. Any JSON error, including an
        // absent key, returns an AppNumbers whose appNumbers is left as AppNumbers initialises it.
        if (type == 0) {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("exit_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else if (type == 1) {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("main_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("share_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * @param type 0 = exit, 1 = main, otherwise share
     */
    public static AppNumbers parseServerAppNumbers(int type, String content) {
        // Performs the same lookup as parseAppNumbers, applied to the text fetched from
        // selectedapps.txt rather than the stored file.
        if (type == 0) {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("exit_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else if (type == 1) {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("main_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            AppNumbers result = new AppNumbers();
            try {
                JSONObject root = new JSONObject(content);
                if (root != JSONObject.NULL) {
                    JSONObject versionObj = root.getJSONObject("share_ads");
                    if (versionObj != JSONObject.NULL) {
                        result.appNumbers = versionObj.getString("app_numbers");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Downloads selectedapps.txt with a plain GET and joins its lines without separators; any
     * IOException, including one for an error status, yields an empty string, and a partial body
     * is discarded.
     */
    public static String fetchSelectedApps() {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(serverBase + "selectedapps.txt");
            conn = (HttpURLConnection) url.openConnection();
            input = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(input));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (sb.length() > 0) {
                sb.delete(0, sb.length());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Performs the same download as fetchSelectedApps for the full catalogue in allapps.txt; the
     * result goes to parseVersion and parseAllApps.
     */
    public static String fetchAllApps() {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(serverBase + "allapps.txt");
            conn = (HttpURLConnection) url.openConnection();
            input = new BufferedInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(input));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (sb.length() > 0) {
                sb.delete(0, sb.length());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads version.number; a missing key, a non-number or unparsable text all give 0, the same as
     * having no catalogue.
     */
    public static int parseVersion(String content) {
        int version = 0;
        try {
            JSONObject obj = new JSONObject(content);
            if (obj != JSONObject.NULL) {
                JSONObject versionObj = obj.getJSONObject("version");
                version = versionObj.getInt("number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Builds one AppEntry per element of all_ads; a missing field in any element stops parsing and
     * returns the entries built so far.
     */
    public final ArrayList parseAllApps(String content, String source) {
        ArrayList result = new ArrayList();
        try {
            JSONObject root = new JSONObject(content);
            if (root != JSONObject.NULL) {
                JSONArray adsArr = root.getJSONArray("all_ads");
                if (adsArr != null && adsArr.length() > 0) {
                    for (int i = 0; i < adsArr.length(); i++) {
                        JSONObject adObj = adsArr.getJSONObject(i);
                        if (adObj != JSONObject.NULL) {
                            AppEntry ad = new AppEntry();
                            ad.name = adObj.getString("app_name");
                            // Server links get pngSuffix so they match number plus pngSuffix in
                            // indexOfAppByLink; phone links are used as read.
                            if (source.equalsIgnoreCase("fromServer")) {
                                ad.iconLink = adObj.getString("app_icon_link") + pngSuffix;
                            } else {
                                ad.iconLink = adObj.getString("app_icon_link");
                            }

                            ad.storeLink = adObj.getString("app_play_store_link");
                            ad.version = adObj.getInt("version_number");
                            result.add(ad);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void compareAndSync(
            ArrayList allApps,
            AppNumbers oldExitNums, AppNumbers oldMainNums,
            AppNumbers exitServerNums, AppNumbers mainServerNums,
            ArrayList exitApps, ArrayList mainApps,
            Context context) {
        // The update branch needs both stored number sets and non-empty stored lists, and it edits
        // those lists in place. Anything missing goes to the rebuild branch, which builds new
        // lists from the server numbers alone.
        if (oldExitNums != null && oldMainNums != null && exitApps != null && exitApps.size() > 0 && mainApps != null && mainApps.size() > 0) {
            // Snapshot the current entries so icon versions can be compared while syncing
            Iterator mainIterator = mainApps.iterator();
            while (mainIterator.hasNext()) {
                AppEntry app = (AppEntry) mainIterator.next();
                // Copies are made field by field, so later writes to the live entries leave the
                // snapshot values unchanged.
                AppEntry copy = new AppEntry();
                copy.name = app.name;
                copy.iconLink = app.iconLink;
                copy.storeLink = app.storeLink;
                copy.localIconPath = app.localIconPath;
                copy.version = app.version;
                mainSnapshot.add(copy);
            }

            // updateAppEntry searches the exit copies first.
            Iterator exitIterator = exitApps.iterator();
            while (exitIterator.hasNext()) {
                AppEntry app = (AppEntry) exitIterator.next();
                AppEntry copy = new AppEntry();
                copy.name = app.name;
                copy.iconLink = app.iconLink;
                copy.storeLink = app.storeLink;
                copy.localIconPath = app.localIconPath;
                copy.version = app.version;
                exitSnapshot.add(copy);
            }

            ArrayList mainServerList;
            ArrayList newMainAdsArr;

            // A differing number string sets numbersChanged and mainChanged, so the main list is
            // sent for download and the numbers saved even if every entry later matches. A null
            // string in either object makes equals or split throw, ending the sync in loadAll's
            // catch.
            if (!oldMainNums.appNumbers.equals(mainServerNums.appNumbers)) {
                numbersChanged = true;
                mainChanged = true;

                String mainServerStr = mainServerNums.appNumbers;
                // split keeps any surrounding spaces, so numbers must be written without them to
                // match catalogue links.
                mainServerList = new ArrayList(Arrays.asList(mainServerStr.split(",")));
                String oldMainStr = oldMainNums.appNumbers;
                ArrayList oldMainList = new ArrayList(Arrays.asList(oldMainStr.split(",")));

                // Sizes are compared between the old and new number lists, not against mainApps
                // itself; syncSameSize adds the entries that a shorter mainApps lacks.
                if (mainServerList.size() != oldMainList.size()) {
                    // Old "3,7" with new "3,7,12" adds a third entry; new "3" removes the second
                    // one.
                    if (mainServerList.size() > oldMainList.size()) {
                        newMainAdsArr = syncAddingMissing(allApps, mainServerList, exitApps, mainApps, context, 1);
                    } else {
                        newMainAdsArr = syncRemovingExtras(allApps, mainServerList, exitApps, mainApps, context, 1);
                    }
                } else {
                    // Same count but different numbers: each existing position is repointed to its
                    // new number.
                    newMainAdsArr = syncSameSize(allApps, mainServerList, exitApps, mainApps, context, 1);
                }
            } else {
                String mainServerStr = mainServerNums.appNumbers;
                mainServerList = new ArrayList(Arrays.asList(mainServerStr.split(",")));
                // With unchanged numbers the entries are still refreshed, so a newer icon version
                // or changed catalogue details can still set mainChanged through updateAppEntry.
                newMainAdsArr = syncSameSize(allApps, mainServerList, exitApps, mainApps, context, 1);
            }

            if (mainChanged) {
                downloadIconsAndNotify(newMainAdsArr);
            }

            ArrayList newExitAdsArr;
            ArrayList exitServerList;

            if (!oldExitNums.appNumbers.equals(exitServerNums.appNumbers)) {
                numbersChanged = true;
                exitChanged = true;

                String exitServerStr = exitServerNums.appNumbers;
                exitServerList = new ArrayList(Arrays.asList(exitServerStr.split(",")));
                String oldExitStr = oldExitNums.appNumbers;
                ArrayList oldExitList = new ArrayList(Arrays.asList(oldExitStr.split(",")));

                if (exitServerList.size() != oldExitList.size()) {
                    if (exitServerList.size() > oldExitList.size()) {
                        // The main list fills the mainApps slot only because the helpers take both
                        // lists; with type 0 they read and edit exitApps alone.
                        newExitAdsArr = syncAddingMissing(allApps, exitServerList, exitApps, newMainAdsArr, context, 0);
                    } else {
                        newExitAdsArr = syncRemovingExtras(allApps, exitServerList, exitApps, newMainAdsArr, context, 0);
                    }
                } else {
                    newExitAdsArr = syncSameSize(allApps, exitServerList, exitApps, newMainAdsArr, context, 0);
                }
            } else {
                String exitServerStr = exitServerNums.appNumbers;
                exitServerList = new ArrayList(Arrays.asList(exitServerStr.split(",")));
                newExitAdsArr = syncSameSize(allApps, exitServerList, exitApps, newMainAdsArr, context, 0);
            }

            if (exitChanged) {
                downloadIconsAsync(newExitAdsArr);
            }

            if (numbersChanged) {
                // Both server number sets go to AppNumbersWriter whenever either differed from the
                // stored ones.
                new Thread(new AppNumbersWriter(1, this, exitServerNums, mainServerNums)).start();
            }

            // Clearing here means the snapshots describe only this pass.
            exitSnapshot.clear();
            mainSnapshot.clear();
        } else if (oldExitNums == null || oldMainNums == null || exitApps == null || mainApps == null || exitApps.size() == 0 || mainApps.size() == 0) {
            mainChanged = true;
            exitChanged = true;
            numbersChanged = true;

            // Rebuilt from the server numbers alone; the stored entries are not kept, or they would
            // be doubled.
            ArrayList newMainAdsArr = new ArrayList();
            ArrayList newExitAdsArr = new ArrayList();

            // A null main number string throws here, before any thread is started, and ends the
            // sync in loadAll's catch.
            String serverMain = mainServerNums.appNumbers;
            ArrayList mainList = new ArrayList(Arrays.asList(serverMain.split(",")));

            for (int i = 0; i < mainList.size(); i++) {
                try {
                    String refLink = ((String) mainList.get(i)) + pngSuffix;
                    AppEntry newApp = new AppEntry();
                    int refIdx = indexOfAppByLink(allApps, refLink);
                    AppEntry refApp = (AppEntry) allApps.get(refIdx);
                    String iconUrl = serverBase + "pngs/" + refLink;
                    // Each icon is downloaded right here on the loader thread before its entry is
                    // added; a failed download leaves localIconPath null, while a failed catalogue
                    // lookup skips the entry entirely.
                    newApp.localIconPath = downloadIcon(context, iconUrl, refLink);
                    newApp.name = refApp.name;
                    newApp.iconLink = refLink;
                    newApp.storeLink = refApp.storeLink;
                    newApp.version = refApp.version;
                    newMainAdsArr.add(newApp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (mainChanged) {
                downloadIconsAndNotify(newMainAdsArr);
            }

            String serverExit = exitServerNums.appNumbers;
            ArrayList exitList = new ArrayList(Arrays.asList(serverExit.split(",")));

            for (int i = 0; i < exitList.size(); i++) {
                try {
                    String refLink = ((String) exitList.get(i)) + pngSuffix;
                    AppEntry newApp = new AppEntry();
                    int refIdx = indexOfAppByLink(allApps, refLink);
                    AppEntry refApp = (AppEntry) allApps.get(refIdx);
                    String iconUrl = serverBase + "pngs/" + refLink;
                    newApp.localIconPath = downloadIcon(context, iconUrl, refLink);
                    newApp.name = refApp.name;
                    newApp.iconLink = refLink;
                    newApp.storeLink = refApp.storeLink;
                    newApp.version = refApp.version;
                    newExitAdsArr.add(newApp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (exitChanged) {
                downloadIconsAsync(newExitAdsArr);
            }

            if (numbersChanged) {
                // The numbers are saved even when some entries were skipped above.
                new Thread(new AppNumbersWriter(1, this, exitServerNums, mainServerNums)).start();
            }
        }
    }

    /**
     * Brings oldApp in line with the catalogue entry refApp for the icon named currentRef. It
     * downloads the icon only when no file exists or the catalogue version is newer than the
     * snapshot's; type 0 marks exitChanged and type 1 marks mainChanged.
     */
    public final void updateAppEntry(AppEntry oldApp, AppEntry refApp, String currentRef, Context context, int type) {
        // appsDirPath already ends with a slash, and java.io.File collapses the doubled one, so
        // this names the same file downloadIcon writes.
        String iconFilePath = appsDirPath + "/" + currentRef;
        File iconFile = new File(iconFilePath);

        if (iconFile.exists()) {
            int cachedVersion = 0;
            boolean found = false;

            // The version comes from the snapshot taken before this pass, because the live entry
            // may already have been overwritten for another position.
            for (int i = 0; i < exitSnapshot.size(); i++) {
                AppEntry cacheApp = (AppEntry) exitSnapshot.get(i);
                if (currentRef.equals(cacheApp.iconLink)) {
                    cachedVersion = cacheApp.version;
                    found = true;
                    break;
                }
            }

            // The second snapshot is only searched when the first has no entry for this icon
            if (!found) {
                for (int i = 0; i < mainSnapshot.size(); i++) {
                    AppEntry cacheApp = (AppEntry) mainSnapshot.get(i);
                    if (currentRef.equals(cacheApp.iconLink)) {
                        cachedVersion = cacheApp.version;
                        break;
                    }
                }
            }

            // A version of 0 means no snapshot entry, and the existing file is kept. With snapshot
            // version 2, catalogue version 2 keeps the file and catalogue version 3 downloads a
            // new one.
            if (cachedVersion == 0 || refApp.version <= cachedVersion) {
                // Fields are rewritten only when the store link, name or icon link differ; a
                // version change alone, at or below the snapshot's, leaves oldApp unchanged.
                if (!refApp.storeLink.equals(oldApp.storeLink) || !refApp.name.equals(oldApp.name) || !refApp.iconLink.equals(oldApp.iconLink)) {
                    oldApp.name = refApp.name;
                    // The local path is rebuilt from appsDirPath because the icon file is already
                    // present.
                    oldApp.localIconPath = appsDirPath + currentRef;
                    oldApp.iconLink = currentRef;
                    oldApp.storeLink = refApp.storeLink;
                    oldApp.version = refApp.version;
                    if (type == 0) {
                        exitChanged = true;
                    } else if (type == 1) {
                        mainChanged = true;
                    }
                }
            } else {
                try {
                    String iconUrl = serverBase + "pngs/" + currentRef;
                    // downloadIcon reports failure by returning null, not by throwing, so the
                    // entry is updated and flagged even when the new icon did not arrive.
                    oldApp.localIconPath = downloadIcon(context, iconUrl, currentRef);
                    oldApp.name = refApp.name;
                    oldApp.iconLink = currentRef;
                    oldApp.storeLink = refApp.storeLink;
                    oldApp.version = refApp.version;
                    if (type == 0) {
                        exitChanged = true;
                    } else if (type == 1) {
                        mainChanged = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                String iconUrl = serverBase + "pngs/" + currentRef;
                oldApp.localIconPath = downloadIcon(context, iconUrl, currentRef);
                oldApp.name = refApp.name;
                oldApp.iconLink = currentRef;
                oldApp.storeLink = refApp.storeLink;
                oldApp.version = refApp.version;
                if (type == 0) {
                    exitChanged = true;
                } else if (type == 1) {
                    mainChanged = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text of the exit (0) or main (1) list file, joined without line breaks; any
     * other type, a missing file or a read error gives an empty string.
     */
    public final String readAdsFile(int type) {
        StringBuilder sb = new StringBuilder();
        File file = null;
        if (type == 0) {
            file = new File(exitAdsPath);
        } else if (type == 1) {
            file = new File(mainAdsPath);
        }

        if (file != null && file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }

    /** Writes text to the file at path, making its folder first. */
    public static void writeFile(String path, String text) throws IOException {
        // getParentFile is null for a bare file name, which makes this line throw.
        new File(path).getParentFile().mkdirs();
        // FileWriter opens without append, so existing content is replaced; try-with-resources
        // closes it even when write throws, and the IOException reaches the caller.
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(text);
        }
    }
}
