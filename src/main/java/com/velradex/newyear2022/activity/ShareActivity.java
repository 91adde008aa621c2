/*
 * Plays one saved video and lets the user share or delete it. onCreate reads the Media parcel from
 * the intent and plays its path as a Uri, and onResume and onPause start and pause playback. A
 * share tap only records pendingAction and starts a bounce, leaving the share itself to the
 * listener. deleteVideo either finishes at once through onVideoDeleted or waits for the system
 * confirmation to come back through onActivityResult.
 */
package com.velradex.newyear2022.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.VideoView;

import app.context.AndroidVersionChecker;
import app.morph.MultiAnimationListener;

import com.velradex.newyear2022.Media;
import com.velradex.newyear2022.R;

/**
 * Plays one saved video and shares it; the five share targets run in MultiAnimationListener step 2
 * once a button's bounce ends. Opened from the creations screen (request 12345), which drops the
 * row when this screen returns RESULT_OK with fileDeleted set.
 */
public class ShareActivity extends base.BaseActivity implements View.OnClickListener {

    /**
     * Array order sets pendingAction: shareFacebook gives 1 and shareMore gives 5.
     */
    private static final int[] SHARE_BUTTONS = {R.id.shareFacebook, R.id.shareWhatsapp, R.id.shareTwitter, R.id.shareInstagram, R.id.shareMore};

    /** Set only when this screen deleted its video; read by CreationsActivity after the result. */
    public static boolean fileDeleted = false;

    public int pendingAction;
    public boolean appInstalled;
    public Uri videoUri;
    public Media media;
    public VideoView videoView;

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, and the catch turns that
     * into false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        fileDeleted = false;
        // Requires a "media_object" extra; the parcel's path is a content Uri string.
        media = getIntent().getExtras().getParcelable("media_object");
        videoUri = Uri.parse(media.path);

        videoView = findViewById(R.id.shareVideoView);
        videoView.setVideoURI(videoUri);

        for (int button : SHARE_BUTTONS) {
            findViewById(button).setOnClickListener(this);
        }
        findViewById(R.id.shareBackButton).setOnClickListener(this);
        View delete = findViewById(R.id.shareDelete);
        // The delete button appears only when the caller passes "isFrom" as true; without it the
        // button is hidden.
        delete.setVisibility(getIntent().getBooleanExtra("isFrom", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(this);
    }

    /** A share target bounces first, pendingAction naming it (1 to 5). */
    @Override
    public void onClick(View view) {
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            if (view.getId() == SHARE_BUTTONS[i]) {
                // Example: shareTwitter sits at index 2, so pendingAction becomes 3.
                pendingAction = i + 1;
                Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                bounce.setAnimationListener(new MultiAnimationListener(this, 2));
                view.startAnimation(bounce);
                return;
            }
        }
        // Any other click, such as the back button, just finishes.
        if (view.getId() == R.id.shareDelete) {
            deleteVideo();
        } else {
            finish();
        }
    }

    /** Deletes the video, or asks the user first when the system requires it (result 40046). */
    public void deleteVideo() {
        try {
            IntentSender sender = AndroidVersionChecker.requestDelete(getApplicationContext(), media);
            if (sender != null) {
                // The confirmation result comes back to onActivityResult under the same request
                // code.
                startIntentSenderForResult(sender, 40046, null, 0, 0, 0, null);
            } else {
                onVideoDeleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVideoDeleted() {
        fileDeleted = true;
        // Reports the deletion both through the static flag and through a "deleted" extra.
        setResult(RESULT_OK, new Intent().putExtra("deleted", true));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user confirms, requestDelete is asked again, and only a null sender counts as
        // a finished deletion.
        if (requestCode == 40046 && resultCode == RESULT_OK
                && AndroidVersionChecker.requestDelete(getApplicationContext(), media) == null) {
            onVideoDeleted();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }
}
