/*
 * Static helpers that callers use instead of reading Build.VERSION.SDK_INT themselves. Also gives
 * shared access to the private face_morphing preferences, and provides a last-resort error
 * reporter and an index check. Its media deletion falls back to a system confirmation prompt when
 * the delete throws SecurityException.
 */
package app.context;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.velradex.newyear2022.Media;

import java.util.Collections;

/**
 * Android version checks, the app's preferences, error reports and media deletion.
 */
public final class AndroidVersionChecker {

    /**
     * Every caller of getPreferences shares this file, so keys such as can_request_ads, read by
     * the application at start, live here.
     */
    private static final String PREFERENCES = "face_morphing";

    private AndroidVersionChecker() {
    }

    public static boolean isAtLeastSdk(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Scoped storage, from Android 10 on: the app's files live in its app-specific external folder
     * and videos are found through MediaStore.
     */
    public static boolean usesScopedStorage() {
        return isAtLeastSdk(Build.VERSION_CODES.Q);
    }

    public static boolean isAtLeastAndroid11() {
        return isAtLeastSdk(Build.VERSION_CODES.R);
    }

    public static boolean isAtLeastAndroid13() {
        return isAtLeastSdk(Build.VERSION_CODES.TIRAMISU);
    }

    public static boolean isAtLeastAndroid14() {
        return isAtLeastSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Going through the application context gives every caller the same preferences file,
        // whatever context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** An error that has nowhere else to go: logged, then handed to the thread's uncaught handler. */
    public static void reportError(Throwable error) {
        Log.e("FaceMorphing", "Undeliverable error", error);
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) handler.uncaughtException(thread, error);
    }

    /**
     * Returns index unchanged when 0 <= index < size: checkIndex(2, 3) returns 2, checkIndex(3, 3)
     * throws, and a size of 0 rejects every index.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }

    /**
     * Deletes the media. Returns null once it is gone, or the IntentSender that asks the user to
     * allow the delete when the app may not delete it by itself; after the user allowed it, a
     * second call finds it gone (Android 11 and later) or deletes it (Android 10).
     */
    public static IntentSender requestDelete(Context context, Media media) {
        ContentResolver resolver = context.getContentResolver();
        // media.path is parsed as a Uri, so it has to hold a Uri string for the resolver to find
        // the item.
        Uri uri = Uri.parse(media.path);
        try {
            resolver.delete(uri, null, null);
            // Also returns null when no row matched, because the count that delete returns is
            // ignored.
            return null;
        } catch (SecurityException e) {
            if (isAtLeastAndroid11()) {
                // Android 11 and later: the request covers just this uri, and the caller has to
                // launch the IntentSender for the user to confirm.
                return MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri)).getIntentSender();
            }
            if (usesScopedStorage() && e instanceof RecoverableSecurityException) {
                // Android 10 only at this point: the exception itself carries the prompt that lets
                // the user allow the delete.
                return ((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender();
            }
            // Rethrown on Android 9 and below, and on Android 10 when the exception is not a
            // recoverable one.
            throw e;
        }
    }
}
