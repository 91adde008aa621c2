/*
 * Runs AppAdsLoader against a local FolderServer serving three apps, then checks the lists it
 * writes under .Studio/scripts, the icons under .Studio/apps and what ExitActivity shows.
 * serverBase and MainActivity.exitAppsReady are statics, so setUp and tearDown reset them to keep
 * each test separate. load waits on the files because run returns before its threads have written
 * them, and the tests that load twice first set lastModified to 0 so the second wait only ends
 * once those lists are written again.
 */
package com.velradex.newyear2022.exitpage_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import ads.loader.AppAdsLoader;
import ads.server.FolderServer;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loader fetches the promoted apps from the folder server; the exit screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGOQ63gKRAwQCgAoJgYtPxbTHgAAAABJRU5ErkJggg==";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Read when the test object is built, before any test changes serverBase, so tearDown can put
     * the default back.
     */
    final String defaultBase = AppAdsLoader.serverBase;
    Context context;
    File scripts;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        scripts = new File(context.getExternalFilesDir(null), ".Studio/scripts");
        MainActivity.exitAppsReady = false;
    }

    @After
    public void tearDown() {
        AppAdsLoader.serverBase = defaultBase;
        MainActivity.exitAppsReady = false;
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The icon link is the id alone, and the store link ends in that id, e.g. id 22 gives
     * com.example.app22.
     */
    static String app(String name, String id) {
        return "{\"app_name\":\"" + name + "\",\"app_icon_link\":\"" + id
                + "\",\"app_play_store_link\":\"market://details?id=com.example.app" + id + "\",\"version_number\":1}";
    }

    FolderServer serveThreeApps() throws Exception {
        File root = tmp.newFolder("bucket");
        write(new File(root, "allapps.txt"), "{\"version\":{\"number\":2},\"all_ads\":[" + app("Star Notes", "21") + ","
                + app("Moon Clock", "22") + "," + app("Sun Paint", "23") + "]}");
        // The exit list asks for 22 then 21, and the main list for 23.
        write(new File(root, "selectedapps.txt"), "{\"exit_ads\":{\"app_numbers\":\"22,21\"},\"main_ads\":{\"app_numbers\":\"23\"}}");
        for (String id : new String[]{"21", "22", "23"}) {
            File png = new File(root, "pngs/" + id + ".png");
            png.getParentFile().mkdirs();
            Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        }
        // Port 0 takes a free port; baseUrl reports the one actually bound.
        FolderServer server = FolderServer.start(root, 0);
        AppAdsLoader.serverBase = server.baseUrl();
        return server;
    }

    // Runs the loader as home starts it, then waits for its threads to write each list anew.
    void load() throws Exception {
        new AppAdsLoader(context, null).run();
        for (String name : new String[]{"vs_appsnumbers.txt", "vs_allapps.txt", "vs_mainAds.txt", "vs_exitAds.txt"}) {
            File file = new File(scripts, name);
            // Waits up to 100 × 100 ms, i.e. 10 s per file, for the file to have a nonzero time
            // and length; a time of 0 counts as not yet written.
            for (int wait = 0; wait < 100 && (file.lastModified() == 0 || file.length() == 0); wait++) {
                Thread.sleep(100);
            }
        }
    }

    JSONArray list(String name, String key) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(scripts, name).toPath()))).getJSONArray(key);
    }

    @Test
    public void servedAppsReachTheExitScreen() throws Exception {
        FolderServer server = serveThreeApps();
        try {
            load();
        } finally {
            server.stop();
        }

        assertEquals(2, list("vs_exitAds.txt", "exit_ads").length());
        assertEquals("Sun Paint", list("vs_mainAds.txt", "main_ads").getJSONObject(0).getString("app_name"));
        for (String id : new String[]{"21", "22", "23"}) {
            // The loader is expected to copy each served icon into .Studio/apps under its id.
            assertEquals(73, new File(context.getExternalFilesDir(null), ".Studio/apps/" + id + ".png").length());
        }
        assertTrue(MainActivity.exitAppsReady);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The exit screen keeps the order of the exit numbers: 22 (Moon Clock) first, 21 (Star
        // Notes) second.
        assertEquals("Moon Clock", ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        assertEquals("Star Notes", ((TextView) exit.findViewById(R.id.app_title_2)).getText().toString());
        ImageView icon = exit.findViewById(R.id.app_image_1);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);

        icon.performClick();
        // Tapping the first slot opens the store link of app 22.
        assertEquals(Uri.parse("market://details?id=com.example.app22"), shadowOf(exit).getNextStartedActivity().getData());
    }

    @Test
    public void lostNumbersRebuildTheListsWithoutDoublingThem() throws Exception {
        FolderServer server = serveThreeApps();
        try {
            load();
            // Without the numbers file the second load rebuilds the lists; zeroed times make load
            // wait for those rewrites.
            new File(scripts, "vs_appsnumbers.txt").delete();
            new File(scripts, "vs_exitAds.txt").setLastModified(0);
            new File(scripts, "vs_mainAds.txt").setLastModified(0);
            load();
        } finally {
            server.stop();
        }
        assertEquals(2, list("vs_exitAds.txt", "exit_ads").length());
        // Still 2 and 1 entries after the rebuild, so the rebuild replaces the lists rather than
        // adding to them.
        assertEquals(1, list("vs_mainAds.txt", "main_ads").length());
    }

    @Test
    public void aStoredListShorterThanItsNumbersIsFilledAgain() throws Exception {
        FolderServer server = serveThreeApps();
        try {
            load();
            File exitAds = new File(scripts, "vs_exitAds.txt");
            JSONObject stored = new JSONObject(new String(Files.readAllBytes(exitAds.toPath())));
            // Drops Star Notes, leaving one entry where the numbers ask for two.
            stored.getJSONArray("exit_ads").remove(1);
            write(exitAds, stored.toString());
            exitAds.setLastModified(0);
            load();
        } finally {
            server.stop();
        }
        assertEquals(2, list("vs_exitAds.txt", "exit_ads").length());
        // The refill puts Star Notes back in second place.
        assertEquals("Star Notes", list("vs_exitAds.txt", "exit_ads").getJSONObject(1).getString("app_name"));
    }

    @Test
    public void serverDownLeavesTheDefaults() throws Exception {
        FolderServer server = FolderServer.start(tmp.newFolder("gone"), 0);
        AppAdsLoader.serverBase = server.baseUrl();
        // Stopped at once, so serverBase names a port with nothing listening.
        server.stop();

        // run is called without load's wait, and nothing is expected to be written.
        new AppAdsLoader(context, null).run();
        assertFalse(new File(scripts, "vs_exitAds.txt").exists());
        assertFalse(MainActivity.exitAppsReady);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // With no served lists the exit screen falls back to the built-in appTitles and
        // storeLinks, here checking the first and sixth slots.
        assertEquals(AppAdsLoader.appTitles[0], ((TextView) exit.findViewById(R.id.app_title_1)).getText().toString());
        assertEquals(AppAdsLoader.appTitles[5], ((TextView) exit.findViewById(R.id.app_title_6)).getText().toString());
        exit.findViewById(R.id.app_image_6).performClick();
        assertEquals(Uri.parse(AppAdsLoader.storeLinks[5]), shadowOf(exit).getNextStartedActivity().getData());
    }
}
