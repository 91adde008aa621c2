/*
 * Set as the listener of a button's animation; when the animation ends, onAnimationEnd dispatches
 * by action. Actions 0 and 1 go through openStore, which tries a market link, then a web link,
 * then shows a toast. Action 3 asks for storage permission with an AdCloseHandler wrapping this
 * listener. Action 4 and any other value pass this listener itself, so onGranted runs
 * MainActivity.subscribeWithObserver.
 */
package app.morph;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.Toast;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MainActivity;

import app.permission.PermissionCallback;
import app.permission.StoragePermissionHelper;

/**
 * Runs a home button's job once its bounce ends: 0 the store page of the maker's apps, 1 the
 * app's own store listing, 2 a share chooser with the app's link, 3 "Make video" (permission,
 * interstitial, morph screen), 4 "My creations" (permission, then the creations task).
 */
public final class AnimationEndListener implements Animation.AnimationListener, PermissionCallback {
    public final MainActivity activity;
    public final int action;

    public AnimationEndListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0:
                openStore(activity.getString(R.string.home_more_apps_market), activity.getString(R.string.home_more_apps_link));
                break;
            case 1:
                // The market link is built from the running package name, so it follows the
                // package the app is installed as; the web fallback comes from a string resource.
                openStore("market://details?id=" + activity.getPackageName(), activity.getString(R.string.app_link));
                break;
            case 2:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // The app link is appended directly after the share text, so any space between
                // them must be in the resource.
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.home_share_text) + activity.getString(R.string.app_link));
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.home_share)));
                break;
            case 3:
                StoragePermissionHelper.requestStoragePermission(activity, new AdCloseHandler(this));
                break;
            default:
                // Any action above 3, not only 4, takes this branch, as do negative ones.
                StoragePermissionHelper.requestStoragePermission(activity, this);
                break;
        }
    }

    /** "My creations" once the permission is held. */
    @Override
    public void onGranted() {
        MainActivity.subscribeWithObserver(activity);
    }

    /** The store app's link, else the web link, else a toast. */
    public void openStore(String marketLink, String webLink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
