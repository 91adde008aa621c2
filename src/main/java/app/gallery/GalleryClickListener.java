/*
 * Handles taps on the gallery screen. Depending on its action code, it closes the activity, asks
 * for image read permissions, or opens the app's page in system settings.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.velradex.newyear2022.custom_galry_multiple.GalleryActivity;

import compat.PermissionCompat;

public final class GalleryClickListener implements View.OnClickListener {
    // 0: close, 1: request media permissions, otherwise: open the app's settings
    public final int action;
    public final GalleryActivity activity;

    public GalleryClickListener(GalleryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GalleryActivity localGalleryActivity = this.activity;

        switch (this.action) {
            case 0:
                localGalleryActivity.finish();
                return;
            case 1:
                localGalleryActivity.getClass();
                // Both permissions are requested together, and the outcome comes back to the
                // activity's permission-result callback tagged with request code 33.
                PermissionCompat.requestPermissions(localGalleryActivity, new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_IMAGES"}, 33);

                return;
            default:
                localGalleryActivity.getClass();
                try {
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI picks this app's details page rather than a general settings
                    // list.
                    localIntent.setData(Uri.fromParts("package", localGalleryActivity.getPackageName(), null));
                    // The return from settings reaches the activity as an activity result with
                    // request code 34.
                    localGalleryActivity.startActivityForResult(localIntent, 34);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}
