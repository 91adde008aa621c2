/*
 * Decides which storage permission the running Android version needs and either reports it as
 * granted through the callback or asks the user for it. requestStoragePermission picks a request
 * code from the API level and hands it to showPermissionRationale. That method maps the code back
 * to a permission name and toast text. It then either asks the system for the permission directly
 * or builds a two-button dialog whose listeners take over. The shared state is static, so the last
 * chosen request code is visible to any later caller.
 */
package app.permission;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velradex.newyear2022.activity.MainActivity;

import java.util.ArrayList;

import compat.PermissionCompat;
import app.context.AndroidVersionChecker;
import app.text.StringUtils;

public abstract class StoragePermissionHelper {
    /**
     * Read only once, when the static initializer builds storageRationale, so changing it later
     * does not change that text.
     */
    public static String appName = "Smart Tools";
    public static ArrayList<PermissionType> pendingItems;
    /**
     * Holds the code chosen by the last requestStoragePermission call that found a permission
     * missing: 11, 5, 1 or 0.
     */
    public static int permissionRequestCode;
    public static String storageRationale;
    public static boolean storageRequested;

    static {
        StoragePermissionHelper.storageRationale = StringUtils.concat(new StringBuilder("To Use this feature, please allow "), StoragePermissionHelper.appName, " to Access Storage");
    }

    /**
     * The branches are tried from the newest API level down, and only the first matching one is
     * checked. If its permission is missing, the rationale is shown and the method returns without
     * calling the callback. For example, on Android 13 with READ_MEDIA_IMAGES denied, the code
     * becomes 5 and onGranted is not called.
     */
    public static void requestStoragePermission(final MainActivity mainActivity, final PermissionCallback permissionCallback) {
        StoragePermissionHelper.storageRequested = true;
        if (AndroidVersionChecker.isAtLeastAndroid14()) {
            // On Android 14 and later, either a partial visual-media grant or a full images grant
            // counts as granted. Only when both are denied is the user prompted.
            if (PermissionCompat.checkSelfPermission(mainActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != PackageManager.PERMISSION_GRANTED && PermissionCompat.checkSelfPermission(mainActivity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                StoragePermissionHelper.permissionRequestCode = 11;
                showPermissionRationale(mainActivity, StoragePermissionHelper.storageRationale, StoragePermissionHelper.permissionRequestCode);
                return;
            }
        }
        else if (AndroidVersionChecker.isAtLeastAndroid13()) {
            if (PermissionCompat.checkSelfPermission(mainActivity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                StoragePermissionHelper.permissionRequestCode = 5;
                showPermissionRationale(mainActivity, StoragePermissionHelper.storageRationale, StoragePermissionHelper.permissionRequestCode);
                return;
            }
        }
        else if (AndroidVersionChecker.isAtLeastAndroid11()) {
            if (PermissionCompat.checkSelfPermission(mainActivity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                StoragePermissionHelper.permissionRequestCode = 1;
                showPermissionRationale(mainActivity, StoragePermissionHelper.storageRationale, StoragePermissionHelper.permissionRequestCode);
                return;
            }
        }
        else if (StoragePermissionHelper.storageRequested && PermissionCompat.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            StoragePermissionHelper.permissionRequestCode = 0;
            showPermissionRationale(mainActivity, StoragePermissionHelper.storageRationale, StoragePermissionHelper.permissionRequestCode);
            return;
        }
        // Reached only when the permission for the matched API band is already granted.
        permissionCallback.onGranted();
    }

    /**
     * Maps the request code to a permission and toast text. Code 1 and any unlisted code keep
     * READ_EXTERNAL_STORAGE, and unlisted codes also get an empty toast. Codes 9 and 6 are never
     * produced by requestStoragePermission but are handled here for other callers.
     */
    public static void showPermissionRationale(final MainActivity mainActivity, final String message, final int requestCode) {
        String toastMessage = "Sorry..please allow storage permission in app settings";
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        String fallbackPermission = null;
        if (requestCode != 1) {
            if (requestCode == 5) {
                permission = "android.permission.READ_MEDIA_IMAGES";
            }
            else if (requestCode == 0) {
                permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            }
            else if (requestCode == 9) {
                permission = "android.permission.POST_NOTIFICATIONS";
                toastMessage = "please allow to send notifications in app settings";
            }
            else if (requestCode == 6) {
                permission = "android.permission.RECORD_AUDIO";
                toastMessage = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
            }
            else if (requestCode == 11) {
                permission = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED";
                // Only code 11 carries a second permission, which goes to the "Continue" handler.
                fallbackPermission = "android.permission.READ_MEDIA_IMAGES";
            }
            else {
                toastMessage = "";
            }
        }
        // When the system says no rationale is needed, the dialog is skipped and only the primary
        // permission is requested, with code 33 instead of the requestCode argument. Any fallback
        // permission is not included.
        if (!PermissionCompat.shouldShowRequestPermissionRationale(mainActivity, permission)) {
            PermissionCompat.requestPermissions(mainActivity, new String[] { permission }, 33);
            return;
        }
        // The dialog's view tree is built in code: a padded vertical container holds the message
        // text above a horizontal row with two buttons.
        final Dialog dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        final LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackgroundColor(Color.WHITE);
        linearLayout2.setPadding(20, 20, 20, 20);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 10);
        final TextView textView = new TextView(mainActivity);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        linearLayout2.addView(textView);
        final LinearLayout linearLayout3 = new LinearLayout(mainActivity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setBackgroundColor(Color.WHITE);
        // A weight sum of 2 with each button weighted 1 gives each button half the row's width.
        linearLayout3.setWeightSum(2.0f);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 30, 0, 30);
        linearLayout3.setLayoutParams(layoutParams2);
        final TextView textView2 = new TextView(mainActivity);
        textView2.setText("Not Now");
        textView2.setTextSize(20.0f);
        // A width of 0 lets the layout weight alone decide the button's width.
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        textView2.setTextColor(Color.parseColor("#009688"));
        textView2.setGravity(Gravity.CENTER);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout3.addView(textView2);
        final TextView textView3 = new TextView(mainActivity);
        textView3.setText("Continue");
        textView3.setTextSize(20.0f);
        textView3.setTypeface(Typeface.DEFAULT_BOLD);
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextColor(Color.parseColor("#009688"));
        textView3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout3.addView(textView3);
        linearLayout2.addView(linearLayout3);
        dialog.setContentView(linearLayout2);
        textView.setText(message);
        // "Not Now" closes the dialog and shows the toast text chosen above, which is empty for
        // unlisted codes.
        textView2.setOnClickListener(new DismissClickListener(dialog, mainActivity, toastMessage));
        // "Continue" receives the request code and both permission names, so the delayed job it
        // schedules can act on this particular request.
        textView3.setOnClickListener(new DismissDelayedClickListener(dialog, requestCode, mainActivity, permission, fallbackPermission));
        dialog.show();
    }
}
