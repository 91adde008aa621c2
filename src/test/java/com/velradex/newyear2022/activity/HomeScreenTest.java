/*
 * Starts MainActivity from the package's launch intent under Robolectric. It checks the startup
 * media permission request, the consent blocker and ad initialization, the store and share
 * buttons, and the make-video and creations paths through permission requests, rationale and
 * settings dialogs. Button tests tap a view and run its bounce animation to the end before reading
 * started intents. Permission-request intents are skipped on the way, and polling covers
 * activities that ad callbacks start off the main thread. Ad fill and the app-open flag are
 * static, so both are reset after every test.
 */
package com.velradex.newyear2022.activity;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.velradex.newyear2022.CreationsActivity;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.ads.AdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher start and the home screen's buttons (SDK 35, so Android 14 rules). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void noFill() {
        MobileAds.setFill(false);
        // isShowingAppOpenAd is a static field, so a value left over from the app-open test would
        // otherwise reach later tests in the same process.
        AdsManager.isShowingAppOpenAd = false;
    }

    static FaceMorphingApplication app() {
        // The cast throws if the manifest names a different application class; the launcher test
        // asserts that it does not.
        return (FaceMorphingApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts home as the launcher does: the package's launch intent. */
    static ActivityController<MainActivity> launch() {
        Context app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Asserting the component makes the tests start the same screen that a device launcher
        // would start.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Taps a home button and plays its bounce to the end, as frames would. */
    static void tap(MainActivity home, int buttonId, View bouncing) {
        home.findViewById(buttonId).performClick();
        // The first getTransformation call fixes the animation's start time at now. The second
        // call is duration plus 1 ms later, so the animation is past its end and delivers its end
        // callback. A 300 ms bounce, for example, ends at now + 301. The idle then runs anything
        // that callback posted.
        Animation bounce = bouncing.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        bounce.getTransformation(now, new Transformation());
        bounce.getTransformation(now + bounce.getDuration() + 1, new Transformation());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent started, past the system's permission requests. */
    static Intent next(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Robolectric records permission requests as started activities with
        // ACTION_REQUEST_PERMISSIONS. Skipping them returns the first navigation intent, or null
        // when the queue runs out.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    /** The next activity started; ad callbacks start it from a background thread. */
    static String nextStarted(MainActivity home) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds in all. Each idle
        // delivers what the background callback has posted by then. On timeout the method returns
        // null, so the caller's assertEquals fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = next(home);
            if (next != null) return next.getComponent().getClassName();
            Thread.sleep(10);
        }
        return null;
    }

    static void click(Dialog dialog, String word) {
        // This relies on the dialog's layout: the content view's first child holds a row whose
        // second child contains the buttons. Every child whose text equals the word exactly is
        // clicked, and the cast throws if any child is not a TextView.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) row.getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(word)) buttons.getChildAt(i).performClick();
        }
    }

    @Test
    public void launcherStartsTheApplicationAndHomeWithItsFiveButtons() {
        MainActivity home = launch().get();
        assertEquals(FaceMorphingApplication.class, RuntimeEnvironment.getApplication().getClass());
        for (int id : new int[] {R.id.btn_video_export, R.id.btn_creations, R.id.btn_more, R.id.btn_rate_us, R.id.btn_share}) {
            View button = home.findViewById(id);
            // isShown needs the button and all its ancestors visible, so a button under a hidden
            // container fails here.
            assertTrue(button.isShown());
            assertTrue(button.hasOnClickListeners());
        }
    }

    @Test
    public void firstStartAsksForMediaWith34AndAGrantStartsTheLoaderOnlyWhileOnline() {
        MainActivity home = launch().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The first start asks with code 34 for both media permissions, and there is no loader
        // before the answer arrives.
        assertEquals(34, asked.requestCode);
        assertArrayEquals(new String[] {READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED}, asked.requestedPermissions);
        assertNull(home.loaderTask);

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored. With none active, a grant of only the
        // images permission still starts no loader, and the same answer once online does. So the
        // loader needs both the grant and a connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.onRequestPermissionsResult(34, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(home.loaderTask);
        shadowOf(cm).setActiveNetworkInfo(online);
        home.onRequestPermissionsResult(34, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNotNull(home.loaderTask);
    }

    @Test
    public void consentBlockerCoversHomeUntilConsentIsGatheredAndLaterStartsInitializeAdsInTheApplication() {
        FaceMorphingApplication app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stopping at create() lets the test see the state before start: the blocker is visible
        // and ads are not yet initialized.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        assertEquals(View.VISIBLE, controller.get().blockerLayout.getVisibility());
        assertFalse(app.adsManager.initialized);
        // Going through start, resume and visible and then draining the looper completes consent,
        // which hides the blocker and initializes ads.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, controller.get().blockerLayout.getVisibility());
        assertTrue(app.adsManager.initialized);

        // Running onCreate again on the same application object stands for the next process start,
        // and ads must stay initialized after it.
        app.onCreate(); // the next start of the process
        assertTrue(app.adsManager.initialized);
    }

    @Test
    public void moreAppsRateUsAndShareOpenTheStorePagesAndAChooser() {
        MainActivity home = launch().get();
        // Each tap passes the view that carries the bounce, which can differ from the button
        // clicked. Share opens a chooser that wraps a send intent whose text ends with ": " and
        // the app link.
        tap(home, R.id.btn_more, home.moreImageView);
        assertEquals(home.getString(R.string.home_more_apps_market), next(home).getDataString());
        tap(home, R.id.btn_rate_us, home.rateImageView);
        assertEquals("market://details?id=com.velradex.newyear2022", next(home).getDataString());
        tap(home, R.id.btn_share, home.shareImageView);
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(": " + home.getString(R.string.app_link)));
    }

    @Test
    public void makeVideoWithPermissionPassesTheUnfilledSlotAndOpensTheMorphScreen() throws Exception {
        // With the images permission granted before launch, the tap needs no request.
        // pendingAction 1 marks make-video. Without fill the second interstitial stays null, yet
        // MorphVideoActivity still starts, which nextStarted detects by polling.
        grant(READ_MEDIA_IMAGES);
        MainActivity home = launch().get();
        tap(home, R.id.btn_video_export, home.findViewById(R.id.btn_video_export));
        assertEquals(1, home.pendingAction);
        assertNull(app().adsManager.secondInterstitialAd);
        assertEquals(MorphVideoActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void rationaleNotNowToastsAndContinueAsksAgainWith33ThenMakeVideoGoesOn() throws Exception {
        MainActivity home = launch().get();
        // Making the system report that a rationale should be shown turns the tap into the
        // rationale dialog instead of a request, and "Not Now" ends in the toast.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ_MEDIA_VISUAL_USER_SELECTED, true);
        tap(home, R.id.btn_video_export, home.findViewById(R.id.btn_video_export));
        click(ShadowDialog.getLatestDialog(), "Not Now");
        assertEquals("Sorry..please allow storage permission in app settings", ShadowToast.getTextOfLatestToast());

        tap(home, R.id.btn_video_export, home.findViewById(R.id.btn_video_export));
        click(ShadowDialog.getLatestDialog(), "Continue");
        // idleFor is used rather than idle so that work posted with a delay of up to 200 ms also
        // runs before the request is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The request from the button uses code 33 and lists the user-selected permission first,
        // the reverse of the startup request with code 34.
        assertEquals(33, asked.requestCode);
        assertArrayEquals(new String[] {READ_MEDIA_VISUAL_USER_SELECTED, READ_MEDIA_IMAGES}, asked.requestedPermissions);

        // Recording the grant before the callback means a permission check inside it sees the
        // partial access that was granted.
        grant(READ_MEDIA_VISUAL_USER_SELECTED);
        home.onRequestPermissionsResult(33, asked.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(MorphVideoActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void permissionDeniedForGoodOffersTheAppSettings() {
        MainActivity home = launch().get();
        tap(home, R.id.btn_video_export, home.findViewById(R.id.btn_video_export));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(33, asked.requestCode);
        // A plain denial, with no rationale set, leads to the settings dialog. Its positive button
        // opens the app details settings page for this package.
        home.onRequestPermissionsResult(33, asked.requestedPermissions, new int[] {PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow Access to Storage to use this feature in this App", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = next(home);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.velradex.newyear2022", settings.getDataString());
    }

    @Test
    public void myCreationsAsksWith33ThenTheRxTaskOpensCreations() throws Exception {
        MainActivity home = launch().get();
        tap(home, R.id.btn_creations, home.findViewById(R.id.btn_creations));
        // pendingAction 2 marks creations. It is set before the request so that the grant callback
        // knows which screen to open.
        assertEquals(2, home.pendingAction);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(33, asked.requestCode);
        grant(READ_MEDIA_VISUAL_USER_SELECTED);
        home.onRequestPermissionsResult(33, asked.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertEquals(CreationsActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void withFillTheAppOpenAdShowsOnReturnAndAnInterstitialPrecedesCreations() throws Exception {
        // Fill is on before launch, so the loads started at startup succeed. After the idle, the
        // interstitial, the app-open ad and both native targets exist, and no native load is still
        // running.
        MobileAds.setFill(true);
        grant(READ_MEDIA_IMAGES);
        ActivityController<MainActivity> controller = launch();
        MainActivity home = controller.get();
        AdsManager ads = app().adsManager;
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ads.thirdInterstitialAd);
        assertNotNull(ads.appOpenAd);
        assertNotNull(ads.firstNativeAd.target);
        assertNotNull(ads.secondNativeAd.target);
        assertFalse(ads.isLoadingNativeAd);

        // Leaving and returning shows the app-open ad, which records a time in
        // fullScreenAdsShownTime. The static flag is false again once the looper drains.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.preferences.getLong("fullScreenAdsShownTime", 0L) > 0L);
        assertFalse(AdsManager.isShowingAppOpenAd);

        // Zeroing the timestamp lets the later > 0 check show that a new full-screen ad was
        // recorded on the way to CreationsActivity.
        ads.preferences.edit().putLong("fullScreenAdsShownTime", 0L).apply();
        tap(home, R.id.btn_creations, home.findViewById(R.id.btn_creations));
        assertEquals(CreationsActivity.class.getName(), nextStarted(home));
        assertTrue(ads.preferences.getLong("fullScreenAdsShownTime", 0L) > 0L);
        assertNotNull(ads.thirdInterstitialAd);
    }
}
