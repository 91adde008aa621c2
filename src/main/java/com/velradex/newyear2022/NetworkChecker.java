/*
 * Static helpers with no shared state: a connectivity check, null and failed-task helpers, face
 * detection on a picture file, and the model folder path. detectFace decodes at a power-of-two
 * sample size and scales the picture, by nearest neighbour, to fit a w x h frame centred on black.
 * It passes that frame to the detector, and the returned FaceData keeps the same pixels with the
 * box.
 */
package com.velradex.newyear2022;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.face.morpher.visu.VisuFaceApi;

import java.io.File;
import java.util.Arrays;

import facedata.FaceData;

/**
 * Network state and small shared checks.
 */
public final class NetworkChecker {

    private NetworkChecker() {
    }

    /** True while the active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> Task<T> failedTask(Exception exception) {
        // An already-failed Task, for callers that have to return one.
        return Tasks.forException(exception);
    }

    /**
     * Decodes the picture at path, letterboxes it into a w x h frame and looks for a face there;
     * null when there is none or the picture can't be read.
     */
    public static FaceData detectFace(int w, int h, String path, VisuFaceApi detector) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Bounds-only decode: a file that can't be read as an image leaves the sizes at 0 or
            // -1 and returns null before any pixels are decoded.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            options.inSampleSize = 1;
            // Halved while the picture still covers its letterboxed place in the frame.
            while (options.outWidth / (options.inSampleSize * 2) >= w || options.outHeight / (options.inSampleSize * 2) >= h) {
                // Example: a 4000 x 3000 picture for a 480 x 480 frame doubles to 8, since 4000 /
                // 8 = 500 still reaches 480 but 4000 / 16 = 250 and 3000 / 16 = 187 don't, so it
                // decodes at 500 x 375.
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap picture = BitmapFactory.decodeFile(path, options);
            if (picture == null) return null;
            int pw = picture.getWidth(), ph = picture.getHeight();
            int[] source = new int[pw * ph];
            picture.getPixels(source, 0, pw, 0, 0, pw, ph);
            // Recycled once the pixels are copied; only the int array is used from here on.
            picture.recycle();
            float scale = Math.min(w / (float) pw, h / (float) ph);
            // Continuing the example, scale = min(480 / 500, 480 / 375) = 0.96 gives 480 x 360
            // placed at left 0, top 60. Math.min keeps rounding from reaching past the frame.
            int dw = Math.min(w, Math.round(pw * scale)), dh = Math.min(h, Math.round(ph * scale));
            int left = (w - dw) / 2, top = (h - dh) / 2;
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, Color.BLACK);
            for (int y = 0; y < dh; y++) {
                // Nearest neighbour: each output pixel takes the source pixel at its coordinate
                // divided by scale, clamped to the last row or column.
                int row = Math.min(ph - 1, (int) (y / scale)) * pw;
                for (int x = 0; x < dw; x++) {
                    pixels[(top + y) * w + left + x] = source[row + Math.min(pw - 1, (int) (x / scale))];
                }
            }
            float[] box = detector.detectFace(pixels, w, h);
            return box == null ? null : new FaceData(pixels, w, h, box);
        } catch (Throwable e) {
            // Throwable is caught, so even an OutOfMemoryError from a large decode returns null
            // instead of ending the app.
            e.printStackTrace();
            return null;
        }
    }

    /** The folder the face models are loaded from. */
    public static String getModelDirectory() {
        File directory = new File(FaceMorphingApplication.instance.getFilesDir(), "visu");
        // Created on every call if absent; the mkdirs result is ignored.
        directory.mkdirs();
        return directory.getPath();
    }
}
