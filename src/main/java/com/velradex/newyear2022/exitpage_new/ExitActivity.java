/*
 * Shows a list of other apps as exit ads, a rate dialog and an exit button. onCreate builds the
 * ads file path, reads it with readAdsFile, turns it into AppEntry objects with parseAdsJson
 * (falling back to the six built-in titles and store links in AppAdsLoader), and binds them to six
 * icon and title holders with bindAds. showRateDialog builds the dialog; its rating bar calls
 * onRatingUpdated, which stops the hand hint and picks the feedback text, and openPlayStore tries
 * a store URI before a web link. The main-thread handlers, dialog and animators are shared fields,
 * and onDestroy clears or releases them.
 */
package com.velradex.newyear2022.exitpage_new;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.context.AndroidVersionChecker;

import ads.loader.AppAdsLoader;
import ads.loader.ExitActionClickListener;
import ads.loader.ItemHolder;
import ads.loader.RevealRunnable;
import ads.loader.ShowViewRunnable;
import ads.loader.StoreLinkClickListener;

import app.morph.DismissListener;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.SimpleRatingBar;
import com.velradex.newyear2022.OnRatingBarChangeListener;

import model.AppEntry;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * ExitActivity - Displays app ads, a rate us dialog and exit app button.
 *
 * <p>a hand animation draws attention of user on rating text in the rate dialog.
 * </p>
 *
 */

public class ExitActivity extends BaseActivity implements OnRatingBarChangeListener {

    //path of json ads file
    public String adsFilePath;

    //ads json file
    public String adsJson;

    //load the ads from json
    public ArrayList adList;

    //UserDefaults
    public SharedPreferences ratePreferences;
    public SharedPreferences.Editor preferencesEditor;

    //hand animation
    public Animation handAnimation;

    //rate dialog instance
    public Dialog rateDialog;

    //rating bar
    public SimpleRatingBar ratingBar;
    /**
     * Last rating from the bar: showRateDialog resets it to 0 and onRatingUpdated overwrites it.
     */
    public float rating;

    //animator for hand animation and rating feedback
    public Animator handAnimator, ratingAnimator;

    // Essential UI components
    public RelativeLayout rateUsLayout;

    /**
     * These three views are taken from the dialog layout, so they stay null until showRateDialog
     * has run; rateUsText comes from the activity layout.
     */
    public ImageView handImageView;
    public TextView rateFeedbackText, rateUsText;


    //handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); //main thread
    /**
     * onRatingUpdated and onDestroy remove every pending message from this handler, so anything
     * posted to it counts as a hint that stops once the user rates.
     */
    public final Handler rateHandler = new Handler(Looper.getMainLooper());
    /**
     * onDestroy removes only hintRunnable from this handler.
     */
    public final Handler dismissHandler = new Handler(Looper.getMainLooper());


    //default mode
    public static final int DEFAULT_MODE = 0;

    /* UI Components */

    public final int[] imageViewIds = {
            R.id.app_image_1,
            R.id.app_image_2,
            R.id.app_image_3,
            R.id.app_image_4,
            R.id.app_image_5,
            R.id.app_image_6,
    };

    /**
     * Parallel to imageViewIds: index i pairs app_image_i with app_title_i. The onCreate loop
     * counts by imageViewIds.length and indexes both arrays, so they must keep the same length.
     */
    public final int[] titleViewIds = {
            R.id.app_title_1,
            R.id.app_title_2,
            R.id.app_title_3,
            R.id.app_title_4,
            R.id.app_title_5,
            R.id.app_title_6
    };

    /**
     * Filled in id order by onCreate; bindAds matches holder i to ad entry i by this order.
     */
    public final ArrayList adViews = new ArrayList<>(); //list of image/title holders

    /* Utility */

    public RevealRunnable hintRunnable = new RevealRunnable(this, DEFAULT_MODE);


    /**
     * Everything after setContentView sits in one try, so an exception in any step skips the rest
     * of setup, including binding and the delayed runnables.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before content is added, so this call must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exit_net);

        try {

            //checking android version and set file path
            if(AndroidVersionChecker.usesScopedStorage()) {
                // On Android Q and above the app-specific directory needs no storage permission. A
                // null return throws here, and the outer catch skips the rest of setup. Both
                // branches end in <root>/.Studio/scripts/vs_exitAds.txt, the file AppAdsLoader writes.
                String rootPath = getExternalFilesDir(null).getAbsolutePath();
                adsFilePath = rootPath + "/.Studio/scripts/vs_exitAds.txt";
            }
            else {
                // Below scoped storage the path starts from the shared external storage root
                // rather than the app-specific directory.
                String rootPath = String.valueOf(Environment.getExternalStorageDirectory());
                adsFilePath = rootPath + "/.Studio/scripts/vs_exitAds.txt";
            }

            //app image animation
            Animation imageAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_anim);
            // One Animation object with a 1700 ms duration is started on all six icons, so they
            // animate in step.
            imageAnimation.setDuration(1700);

            //hand animation
            handAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_up);

            // Widget Initialization
            rateUsLayout = (RelativeLayout) findViewById(R.id.rate_us_relative_layout);
            rateUsText = (TextView) findViewById(R.id.rate_us);

            final Button exitButton = (Button) findViewById(R.id.exit);

            Context context = getApplicationContext();
            // A private preferences file, readable only by this app.
            ratePreferences = context.getSharedPreferences("RatePreference", Context.MODE_PRIVATE);//RatePreference

            // click listeners
            rateUsText.setOnClickListener(new ExitActionClickListener(this, 0));
            // Each click listener gets a distinct code: 0 to 2 here, and 3 and 4 for the rate
            // dialog, so the listener class can tell the actions apart.
            rateUsLayout.setOnClickListener(new ExitActionClickListener(this, 1));
            exitButton.setOnClickListener(new ExitActionClickListener(this, 2));



            // Builds six holders, one per id pair, each starting the shared icon animation before
            // it is stored.
            for (int i = 0; i < imageViewIds.length; i++) {
                ItemHolder adHolder = new ItemHolder();
                adHolder.icon = (ImageView) findViewById(imageViewIds[i]);
                adHolder.title = (TextView) findViewById(titleViewIds[i]);

                //animating
                adHolder.icon.startAnimation(imageAnimation);
                adViews.add(adHolder);
            }

            //after init views
            adList = new ArrayList();

            //load the ads
            try {
                // readAdsFile returns an empty string when the file is missing or a read fails;
                // adsJson stays null only if the call throws.
                adsJson = readAdsFile();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            //no script file content, or none that parses - use the built-in app list
            if (adsJson == null || adsJson.length() <= 0 || (adList = parseAdsJson(adsJson)).isEmpty()) {

                //create default object
                for(int i = 0; i < 6; i++) {
                    // At this point adList is empty on every path: either the fresh list from
                    // above, or the empty list parseAdsJson returned. Only storeLink and name are
                    // set, so bindAds leaves the layout's own icons in place.
                    AppEntry app = new AppEntry();
                    app.storeLink = AppAdsLoader.storeLinks[i];
                    app.name = AppAdsLoader.appTitles[i];
                    adList.add(app);
                }

            }
            //bind the values for ads
            bindAds(adList);

            // A zero delay still runs the runnable on a later turn of the main loop, after
            // onCreate has returned.
            mainHandler.postDelayed(new RevealRunnable(this, 1), 0L);

            // Posted on a separate handler that is not kept in a field, 1.5 s after setup, shortly
            // before the 1.7 s icon animation ends.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowViewRunnable(this, 0), 1500L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the lines with no separators, so a file holding the two lines {"exit_ads": and []}
     * yields {"exit_ads":[]}. Returns an empty string if the file does not exist.
     */
    public final String readAdsFile() {

        StringBuilder content = new StringBuilder();
        File adsFile = new File(adsFilePath);

        if (adsFile.exists()) {

            // Using BufferedReader to read the file line by line
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(adsFile));
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                // Clearing the partial text means a read that fails midway returns an empty
                // string, never a cut-off JSON fragment.
                if (content.length() > 0) {
                    content.delete(0, content.length());
                }
            }
            finally {
                // Close the BufferedReader
                if (bufferedReader != null) {
                    try {
                        // Runs on both the success and the failure path, so the reader is closed
                        // either way; an error while closing is only logged.
                        bufferedReader.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return content.toString();
    }

    //parsing the ads from json
    public static ArrayList parseAdsJson(String json) {

        // Any JSONException stops parsing and returns the entries added so far. For example, if
        // the third entry lacks version_number, getInt throws before it is added, and only the
        // first two entries come back.
        ArrayList adList = new ArrayList(); //new arraylist
        try {

            // Malformed text makes the constructor throw, which yields an empty list and triggers
            // the built-in fallback in onCreate.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != JSONObject.NULL) {

                // Throws when "exit_ads" is missing or is not an array, again giving an empty
                // list.
                JSONArray jsonArray = jsonObject.getJSONArray("exit_ads");

                if (jsonArray != null && jsonArray.length() > 0) {

                    for(int i = 0; i < jsonArray.length(); i++) {

                        // An element that is not an object throws and ends the loop with the
                        // entries parsed so far.
                        JSONObject appJson = jsonArray.getJSONObject(i);
                        if (appJson != JSONObject.NULL) {

                            AppEntry app = new AppEntry();
                            // app_name, app_icon_link, app_play_store_link and version_number are
                            // required; if any one is missing, the whole parse stops.
                            app.name = appJson.getString("app_name"); //app title name
                            app.iconLink = appJson.getString("app_icon_link"); //app icon link

                            //get local path
                            try {
                                // local_path_for_app_icon is optional: if it is missing, the error
                                // is only logged and the entry is still added without a local icon
                                // path.
                                String localPath = appJson.getString("local_path_for_app_icon");
                                if (localPath != null) {
                                    app.localIconPath = localPath;
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            app.storeLink = appJson.getString("app_play_store_link"); //redirect link
                            app.version = appJson.getInt("version_number"); //current version number

                            adList.add(app);// add to array list
                        }

                    }
                }

            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return adList;
    }

    /**
     *
     * Binds the ad entries to the image and title holders
     * Entries may come from {@link #parseAdsJson(String)}
     */
    public final void bindAds(ArrayList apps) {

        // Only indexes that exist in both lists are bound. With four entries, holders 0 to 3 get
        // text and click listeners, while holders 4 and 5 keep their layout content. Entries past
        // the sixth are ignored.
        try {
            // - bind actions for ad images - load ads
            for (int i = 0; i < adViews.size(); i++) {

                // The lists are raw, so each element is cast; adViews holds only ItemHolder and
                // apps is expected to hold AppEntry.
                final ItemHolder adHolder = (ItemHolder) adViews.get(i);
                if (i < apps.size()) {

                    // The title also becomes the icon's content description, so screen readers
                    // announce the app name.
                    adHolder.title.setText(((AppEntry) apps.get(i)).name);
                    adHolder.icon.setContentDescription(((AppEntry) apps.get(i)).name);

                    //checking local path exists
                    if(((AppEntry) apps.get(i)).localIconPath != null) {

                        //set the icon image
                        try {
                            // The icon is replaced only when a local path is set and that file
                            // exists; otherwise the icon from the layout stays.
                            File imageFile = new File(((AppEntry) apps.get(i)).localIconPath);
                            if(imageFile.exists()) {
                                adHolder.icon.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The listener gets the whole list plus this index, so a tap resolves the
                    // entry at that position.
                    adHolder.icon.setOnClickListener(new StoreLinkClickListener(this,apps,i));

                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * <p>
     * Rating feedback event handler - updates feedback text
     * <p/>
     * */
    @Override
    public final void onRatingUpdated(float rating) {

        try {

            // Stores the value first, so it is recorded even if a later step throws.
            this.rating = rating;
            try {
                //removed runnable methods
                rateHandler.removeCallbacksAndMessages(null);
                // The first rating stops the pending hand hints and hides the hand. This inner try
                // lets the feedback text still update if these steps fail.
                handImageView.clearAnimation();
                handImageView.setVisibility(View.INVISIBLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Ratings of 3 or less show the feedback text; higher ones show the five-star prompt.
            // For example, 3.0 gives feedback and 3.5 gives the rate-5-star text.
            if (rating <= 3.0f) {
                //bad feedback - set feedback statement
                rateFeedbackText.setText(getString(R.string.feedback));
            } else {
                //good feedback - set rating statement
                rateFeedbackText.setText(getString(R.string.rate_5_star));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *
     * Open the play store
     * <p>
     * Try to open store listing for this app, falling back to the app link.
     * <p/>
     * */
    public final void openPlayStore() {

        try {

            try {
                // The market scheme with this app's own package name opens its store listing when
                // a store app can handle the intent.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            }
            catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    // Reached only when no activity handles the market URI; it tries the web link
                    // from resources instead.
                    Uri uri = Uri.parse(getString(R.string.app_link));
                    Intent myAppWebLink = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppWebLink);
                }
                catch (ActivityNotFoundException ane) {
                    ane.printStackTrace();
                    // Neither intent could be handled, so the user gets a short message instead.
                    Toast.makeText(getApplicationContext(),getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     *
     * <p>
     * Setup the rate us dialog pop up
     * <p/>
     * */
    public final void showRateDialog() {

        try {

            // A new Dialog is built on every call and the rating starts again at zero.
            rating = 0.0f;
            rateDialog = new Dialog(this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateDialog.setContentView(R.layout.dialog_rate_app);
            // The back button can close the dialog, but a touch outside it cannot.
            rateDialog.setCanceledOnTouchOutside(false);
            rateDialog.setCancelable(true);

            //layout params
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Throws if the dialog has no window; the outer catch then ends the method before the
            // dialog is shown.
            lp.copyFrom(Objects.requireNonNull(rateDialog.getWindow()).getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            //Dialog components
            handImageView = (ImageView) rateDialog.findViewById(R.id.hand_image_view);
            ImageView closeRateDialogView = (ImageView) rateDialog.findViewById(R.id.close_rate_dialog);
            rateFeedbackText = (TextView) rateDialog.findViewById(R.id.rate_5_stars);
            ratingBar = (SimpleRatingBar) rateDialog.findViewById(R.id.simple_rating_bar);

            //Rating Bar Listener
            ratingBar.setOnRatingBarChangeListener(this);
            closeRateDialogView.setOnClickListener(new ExitActionClickListener(this, 3));

            //delayed runnable after the dialog is set up
            Handler handler = new Handler(Looper.getMainLooper());
            long milliseconds = 200L;
            // Runs 200 ms later, after the dialog setup below has finished and the dialog has been
            // shown.
            handler.postDelayed(new ShowViewRunnable(this, 1), milliseconds);

            rateFeedbackText.setOnClickListener(new ExitActionClickListener(this, 4));

            // The copied attributes, now set to wrap content, are applied back to the window; the
            // transparent background lets the layout's own shape show.
            rateDialog.getWindow().setAttributes(lp);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //set the dismiss listener
            rateDialog.setOnDismissListener(new DismissListener(this, 1));

            // Showing a dialog for an activity that is finishing can fail with a window token
            // error, so the dialog is shown only while the activity is live and the dialog is not
            // already showing.
            if (!isFinishing() && rateDialog != null && !rateDialog.isShowing()) {
                rateDialog.show();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        // Clears pending callbacks so no runnable runs against the destroyed activity, and
        // dismisses the dialog so its window does not outlive the activity.
        super.onDestroy();

        try {

            //removed from main handler
            if(mainHandler != null)
                mainHandler.removeCallbacksAndMessages(null);

            //removed from rate handler
            if(rateHandler != null)
                rateHandler.removeCallbacksAndMessages(null);

            //removed from dismiss handler
            if(dismissHandler != null)
                dismissHandler.removeCallbacks(hintRunnable);

            //hint runnable
            if(hintRunnable != null) {
                hintRunnable = null;
            }

            //rate us layout released
            if(rateUsLayout != null) {
                rateUsLayout = null;
            }

            //destroy the dialog box
            if (rateDialog != null && rateDialog.isShowing()) {
                // The dialog is dismissed and dropped only if it is showing; a dialog that is not
                // showing keeps its reference.
                rateDialog.dismiss();
                rateDialog = null;
            }

            //hand image view animation stopped
            if(handImageView != null) {
                handImageView.clearAnimation();
                handImageView = null;
            }

            //hand animation
            if(handAnimation != null) {
                handAnimation.cancel();
                handAnimation = null;
            }

            //hand animator
            if(handAnimator != null) {
                // Listeners are removed before cancel, because cancel reports cancel and end
                // events to any listeners still attached.
                handAnimator.removeAllListeners();
                handAnimator.cancel();
                handAnimator = null;
            }

            //rating animator
            if(ratingAnimator != null) {
                ratingAnimator.removeAllListeners();
                ratingAnimator.cancel();
                ratingAnimator = null;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
