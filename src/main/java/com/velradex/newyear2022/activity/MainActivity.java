/*
 * Acts as the home screen. On creation it works out which storage or media read permissions are
 * still missing for the device's Android level and asks for them in one batch with request code
 * 34. It also sizes the anchored adaptive banner, wires five buttons to AnimationClickListener,
 * and starts the ad loader when storage is already granted. Answers arrive in
 * onRequestPermissionsResult: for code 34 each granted PermissionType goes to SessionCallbacks,
 * and for code 33 the step stored in pendingAction runs before the ad loader starts.
 * StoragePermissionHelper's static fields (pendingItems, permissionRequestCode, appName) carry
 * state from request to answer, and back navigation exits through ExitActivity.
 */
package com.velradex.newyear2022.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ads.loader.AppAdsLoader;

import app.context.AndroidVersionChecker;
import app.permission.PermissionType;
import app.permission.StoragePermissionHelper;

import base.BaseActivity;

import com.google.android.gms.ads.AdSize;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.ads.AdsManager;
import com.velradex.newyear2022.exitpage_new.ExitActivity;

import compat.PermissionCompat;

import consent.SessionCallbacks;

import dialogs.DialogClickListener;

import functions.ActivityFunction;

import app.morph.AdConsentHandler;
import app.morph.AdNavigator;
import app.morph.AnimationClickListener;
import app.morph.CreationsLauncher;

import com.velradex.newyear2022.NetworkChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public static boolean exitAppsReady;
    /**
     * Weak reference to this activity, set in onCreate and cleared and nulled in onDestroy.
     */
    public WeakReference activityRef;
    /**
     * Holds the Rx subscriptions made by subscribeWithObserver; onDestroy clears it and sets it to
     * null, so subscribeWithObserver must not be called after destruction.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public FrameLayout blockerLayout;
    public AdConsentHandler consentHandler;
    /**
     * Five separate Animation objects, all loaded from the same bounce resource in onCreate,
     * rather than one shared instance.
     */
    public Animation bounceAnimation1;
    public Animation bounceAnimation2;
    public Animation bounceAnimation3;
    public Animation bounceAnimation4;
    public Animation bounceAnimation5;
    /**
     * Looked up in onCreate; they stay null if setup fails before the lookup.
     */
    public ImageView rateImageView;
    public ImageView shareImageView;
    public ImageView moreImageView;
    /**
     * Read after a code 33 grant: 1 asks for storage permission again through
     * StoragePermissionHelper with an AdNavigator, 2 runs subscribeWithObserver, and the default 0
     * does neither.
     */
    public int pendingAction = 0;

    /**
     * Created by startAdLoader; onDestroy detaches its context and listener, marks it inactive,
     * then drops the field.
     */
    public AppAdsLoader loaderTask;

    // Runs the creations task on a background scheduler and delivers the result on the main thread.
    public static void subscribeWithObserver(MainActivity activity) {
        // Reads the field directly, so this throws if onDestroy has already set disposables to
        // null.
        CompositeDisposable disposableSet = activity.disposables;
        // Adding the observer lets onDestroy clear it with the rest of the set.
        disposableSet.add(Observable.fromCallable(new ActivityFunction(activity, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CreationsLauncher(activity)));
    }

    /**
     * Back does not finish directly: it opens ExitActivity with request code 40, and
     * onActivityResult finishes this activity when that code returns.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivityForResult(intent, 40);
        AdsManager adsManager = FaceMorphingApplication.instance.adsManager;
        // Resets the stored fullScreenAdsShownTime to 0 and sets skipFullScreenAd on the shared
        // AdsManager; apply writes the preference asynchronously.
        SharedPreferences.Editor editor = adsManager.preferences.edit();
        editor.putLong("fullScreenAdsShownTime", 0L);
        editor.apply();
        adsManager.skipFullScreenAd = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main2);

        // Helper state is reset on every onCreate: the rationale reads "To use this feature,
        // please allow <app name> to Access storage", storageRequested is forced true and
        // pendingItems starts empty, so the check that follows always passes.
        StoragePermissionHelper.appName = getString(R.string.app_name);
        StoragePermissionHelper.storageRationale = new StringBuilder().append("To use this feature, please allow ").append(StoragePermissionHelper.appName).append(" to Access storage").toString();
        StoragePermissionHelper.storageRequested = true;
        StoragePermissionHelper.pendingItems = new ArrayList<>();
        if (StoragePermissionHelper.storageRequested) {
            SharedPreferences prefs = AndroidVersionChecker.getPreferences(this);

            // first_time defaults to true when absent. On the first launch a missing permission is
            // queued even without a rationale; later launches queue it only when
            // shouldShowRequestPermissionRationale is true, meaning the user denied it without
            // blocking further prompts.
            boolean isFirstTime = prefs.getBoolean("first_time", true);
            // On Android 14+ nothing is queued if either full image access or user-selected access
            // is granted; otherwise each missing one is queued, so pendingItems can hold both
            // READ_13 and READ_14.
            if (AndroidVersionChecker.isAtLeastAndroid14()) {
                if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && (isFirstTime || PermissionCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES))) {
                        StoragePermissionHelper.pendingItems.add(PermissionType.READ_13);
                    }
                    if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED && (isFirstTime || PermissionCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))) {
                        StoragePermissionHelper.pendingItems.add(PermissionType.READ_14);
                    }
                }
            } else if (AndroidVersionChecker.isAtLeastAndroid13()) {
                // Android 13 asks for READ_MEDIA_IMAGES, Android 11 and 12 for
                // READ_EXTERNAL_STORAGE, and older versions for WRITE_EXTERNAL_STORAGE.
                if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && (isFirstTime || PermissionCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES))) {
                    StoragePermissionHelper.pendingItems.add(PermissionType.READ_13);
                }

            }
            else if (AndroidVersionChecker.isAtLeastAndroid11()) {
                if (PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (isFirstTime || PermissionCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    StoragePermissionHelper.pendingItems.add(PermissionType.READ);
                }
            }
            else if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (isFirstTime || PermissionCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                StoragePermissionHelper.pendingItems.add(PermissionType.WRITE);
            }
            // Maps each queued PermissionType to its manifest string in the same order, so index i
            // of the answer lines up with pendingItems.get(i). Example: first launch on Android 14
            // with nothing granted gives [READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED].
            if (StoragePermissionHelper.pendingItems.size() > 0) {
                ArrayList<PermissionType> mList = StoragePermissionHelper.pendingItems;
                if (mList.size() > 0) {
                    String[] items = new String[mList.size()];
                    for (int i = 0; i < mList.size(); i++) {
                        PermissionType pendingItem = mList.get(i);
                        if (pendingItem == PermissionType.READ) {
                            items[i] = Manifest.permission.READ_EXTERNAL_STORAGE;
                        } else if (pendingItem == PermissionType.READ_13) {
                            items[i] = Manifest.permission.READ_MEDIA_IMAGES;
                        } else if (pendingItem == PermissionType.WRITE) {
                            items[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        } else if (pendingItem == PermissionType.READ_14) {
                            items[i] = Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
                        }
                    }

                    // Code 34 routes the answer to the batch branch of onRequestPermissionsResult.
                    PermissionCompat.requestPermissions(this, items, 34);
                }
            }
            // Cleared after the first run whether or not anything was requested, so later launches
            // use only the rationale rule.
            if (isFirstTime) {
                prefs.edit().putBoolean("first_time", false).apply();
            }
        }

        // A failure anywhere below is printed and swallowed, which leaves later views, listeners
        // and the blocker unset.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float widthPixels = outMetrics.widthPixels;
            float adWidthPixels = widthPixels;

            // The adaptive banner API takes width in dp, so pixels are divided by density and
            // truncated: 1080 px at density 2.75 gives 392 dp.
            int adWidth = (int) (adWidthPixels / density);

            // Stored on the application's AdsManager, so code that reads bannerAdSize from it gets
            // the size computed here.
            FaceMorphingApplication.instance.adsManager.bannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getApplicationContext(), adWidth);

            blockerLayout = (FrameLayout) this.findViewById(R.id.blocker_layout);
            this.activityRef = new WeakReference(this);

            ImageView exportVideoBtn = findViewById(R.id.btn_video_export);
            ImageView btnCreations = findViewById(R.id.btn_creations);
            rateImageView = findViewById(R.id.rateImageView);
            moreImageView = findViewById(R.id.moreImageView);
            shareImageView = findViewById(R.id.shareImageView);

            // Each button gets its own AnimationClickListener with a distinct index, 0 to 4 across
            // the five buttons, passed with this activity.
            findViewById(R.id.btn_more).setOnClickListener(new AnimationClickListener(this,0));
            findViewById(R.id.btn_rate_us).setOnClickListener(new AnimationClickListener(this, 1));
            findViewById(R.id.btn_share).setOnClickListener(new AnimationClickListener(this, 2));

            bounceAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            bounceAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            bounceAnimation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            bounceAnimation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            bounceAnimation5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

            exportVideoBtn.setOnClickListener(new AnimationClickListener(this, 3));

            btnCreations.setOnClickListener(new AnimationClickListener(this, 4));

            // storageRequested was forced true above, so the loader starts here only if the
            // version's main storage permission is already granted; otherwise startAdLoader runs
            // from the code 33 branch of onRequestPermissionsResult. On Android 14 only
            // READ_MEDIA_IMAGES is checked, so user-selected access alone does not start it.
            boolean requestedStoragePermission;
            boolean hasStoragePermission;

            if (AndroidVersionChecker.isAtLeastAndroid13()) {
                requestedStoragePermission = StoragePermissionHelper.storageRequested;
                hasStoragePermission = PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            } else if (AndroidVersionChecker.isAtLeastAndroid11()) {
                requestedStoragePermission = StoragePermissionHelper.storageRequested;
                hasStoragePermission = PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } else {
                requestedStoragePermission = StoragePermissionHelper.storageRequested;
                hasStoragePermission = PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            if (!requestedStoragePermission || hasStoragePermission) {
                startAdLoader();
            }

            // Runs whether or not the loader started, so the blocker's visibility always follows
            // the consent state.
            updateBlockerVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            WeakReference weakReference = this.activityRef;

            // Each field is null-checked before it is cleared, so a partly failed onCreate does
            // not make teardown throw.
            if (weakReference != null) {
                weakReference.clear();
                this.activityRef = null;
            }

            CompositeDisposable disposableSet = this.disposables;

            if (disposableSet != null) {
                disposableSet.clear();
                this.disposables = null;
            }

            // The inner catch keeps a failure while detaching the loader from skipping the field
            // reset and the consent handler reset.
            if (this.loaderTask != null) {
                try {
                    this.loaderTask.appContext = null;
                    this.loaderTask.listener = null;
                    this.loaderTask.active = false;
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                this.loaderTask = null;
            }

            if (this.consentHandler != null) {
                this.consentHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // SessionCallbacks wraps this activity as its target; the branches below cast target back
        // to MainActivity.
        SessionCallbacks callbacks = new SessionCallbacks(this);
        // An empty grantResults, which Android delivers when a request is interrupted, is ignored.
        if (grantResults.length != 0) {
            // Code 34 is the batch from onCreate; code 33 is handled according to
            // StoragePermissionHelper.permissionRequestCode; any other code is ignored.
            if (requestCode != 34) {
                if (requestCode == 33) {
                    int grantResult = grantResults[0];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // Only values 0, 1, 5 and 11 act on a grant, and they differ only in the
                        // AdNavigator index, 1 for case 0 and 0 otherwise. Example: pendingAction
                        // 2 with code 5 runs subscribeWithObserver, then startAdLoader.
                        switch (StoragePermissionHelper.permissionRequestCode) {
                            case 0:
                                try {
                                    if (((MainActivity) callbacks.target).pendingAction == 1) {
                                        StoragePermissionHelper.requestStoragePermission((MainActivity) callbacks.target, new AdNavigator(callbacks,1));
                                    } else if (((MainActivity) callbacks.target).pendingAction == 2) {
                                        subscribeWithObserver((MainActivity) callbacks.target);
                                    }
                                    ((MainActivity) callbacks.target).startAdLoader();
                                    return;
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                    return;
                                }
                            case 1:
                            case 5:
                            case 11:
                                try {
                                    if (((MainActivity) callbacks.target).pendingAction == 1) {
                                        StoragePermissionHelper.requestStoragePermission((MainActivity) callbacks.target, new AdNavigator(callbacks,0));
                                    } else if (((MainActivity) callbacks.target).pendingAction == 2) {

                                        subscribeWithObserver((MainActivity) callbacks.target);
                                    }
                                    ((MainActivity) callbacks.target).startAdLoader();
                                    return;
                                } catch (Exception exc2) {
                                    exc2.printStackTrace();
                                    return;
                                }
                        }
                    } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                        // While a rationale can still be shown the user only gets a toast; once it
                        // cannot, meaning further prompts are blocked, an alert dialog explains
                        // instead.
                        if (PermissionCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            String toastText = null;
                            int i = StoragePermissionHelper.permissionRequestCode;
                            // Codes 0, 1, 5 and 11 give the storage text, 6 the microphone text
                            // and 9 the notification text; any other code shows nothing.
                            if (i != 0 && i != 1 && i != 5) {
                                if (i != 6) {
                                    if (i != 9) {
                                        if (i == 11) {
                                            toastText = "Sorry..please allow storage permission in app settings";
                                        }
                                    } else {
                                        toastText = "please allow to send notifications in app settings";
                                    }
                                } else {
                                    toastText = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                                }
                            } else {
                                toastText = "Sorry..please allow storage permission in app settings";
                            }
                            if (toastText != null) {
                                Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
                                return;
                            }
                            return;
                        }
                        // Same code mapping as the toast, but 0 gets its own wording; unknown
                        // codes show no dialog.
                        String dialogMsg = null;
                        int i2 = StoragePermissionHelper.permissionRequestCode;
                        if (i2 == 0) {
                            dialogMsg = "You need to allow Access to Storage to use this feature";
                        } else if (i2 == 1 || i2 == 5) {
                            dialogMsg = "You need to allow Access to Storage to use this feature in this App";
                        } else if (i2 == 6) {
                            dialogMsg = "You need to allow Access to Phone Micro Phone to use this feature ";
                        } else if (i2 == 9) {
                            dialogMsg = "You need to allow to send notification to use this feature";
                        } else if (i2 == 11) {
                            dialogMsg = "You need to allow Access to Storage to use this feature in this App";
                        }
                        if (dialogMsg != null) {
                            // Titled with the app name; OK goes to DialogClickListener with index
                            // 1, and Cancel has no listener, so it only dismisses.
                            new AlertDialog.Builder(this).setMessage(dialogMsg).setTitle(StoragePermissionHelper.appName).setPositiveButton("OK", new DialogClickListener(this,1)).setNegativeButton("Cancel", null).create().show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            try {
                // Walks the answer in order, takes the PermissionType at the same index in
                // pendingItems and reports each granted one. Example: pendingItems [READ_13,
                // READ_14] with results [GRANTED, DENIED] reports only READ_13.
                for (int i3 = 0; i3 < permissions.length; i3++) {
                    PermissionType permissionType = StoragePermissionHelper.pendingItems.get(i3);

                    int result = grantResults[i3];

                    if (result == PackageManager.PERMISSION_GRANTED) {
                        callbacks.onPermissionRequested(permissionType);
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                // Fall back to the permission expected for this Android version
                if (grantResults.length == 1) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    if (AndroidVersionChecker.isAtLeastAndroid14()) {
                        callbacks.onPermissionRequested(PermissionType.READ_14);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid13()) {
                        callbacks.onPermissionRequested(PermissionType.READ_13);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid11()) {
                        callbacks.onPermissionRequested(PermissionType.READ);
                        return;
                    }
                } else if (grantResults.length == 2) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    if (AndroidVersionChecker.isAtLeastAndroid14()) {
                        callbacks.onPermissionRequested(PermissionType.READ_14);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid13()) {
                        callbacks.onPermissionRequested(PermissionType.READ_13);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid11()) {
                        callbacks.onPermissionRequested(PermissionType.READ);
                        return;
                    }
                } else if (grantResults.length == 3) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    if (AndroidVersionChecker.isAtLeastAndroid14()) {
                        callbacks.onPermissionRequested(PermissionType.READ_14);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid13()) {
                        callbacks.onPermissionRequested(PermissionType.READ_13);
                        return;
                    } else if (AndroidVersionChecker.isAtLeastAndroid11()) {
                        callbacks.onPermissionRequested(PermissionType.READ);
                        return;
                    }
                } else {
                    return;
                }

                // Reached only for one to three results with the first granted on a version below
                // Android 11.
                callbacks.onPermissionRequested(PermissionType.WRITE);
            }
        }
    }

    /**
     * Does nothing without a network; otherwise each call replaces both fields with new instances
     * and starts the new loader.
     */
    public final void startAdLoader() {
        if (NetworkChecker.isNetworkAvailable(this.getApplicationContext())) {
            consentHandler = new AdConsentHandler(this);
            loaderTask = new AppAdsLoader(this.getApplicationContext(), consentHandler);
            loaderTask.start();
        }
    }

    /**
     * Hides the blocker once consent is ready; otherwise it shows the blocker, tints its spinner
     * white and requests consent with a new AdConsentHandler.
     */
    public final void updateBlockerVisibility() {
        try {
            if (FaceMorphingApplication.instance.consentManager.isReady()) {
                blockerLayout.setVisibility(View.GONE);
            } else {
                blockerLayout.setVisibility(View.VISIBLE);

                ProgressBar progressBar = findViewById(R.id.block_progress_bar);
                Drawable drawable = progressBar.getIndeterminateDrawable();

                int color = getResources().getColor(R.color.White);

                // BlendModeColorFilter needs API 29; this branch uses it from Android 11 and uses
                // the PorterDuff overload on older versions.
                if (AndroidVersionChecker.isAtLeastAndroid11()) {
                    drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
                } else {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }

                FaceMorphingApplication.instance.consentManager.requestConsent(this, new AdConsentHandler(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result from the exit screen started with code 40 finishes this activity, including a
     * cancelled one.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 40) {
            finish();
        }
    }
}
