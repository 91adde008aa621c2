/*
 * Runs a job chosen by code. Code 6 sets arg, a Bitmap, on the morph screen's image view, reached
 * through the RecordCallback owner, and closes the loading dialog if it is still up. Because it
 * touches views, it has to run on the UI thread.
 */
package base;

import android.graphics.Bitmap;

import app.morph.RecordCallback;

/**
 * A posted job picked by code; code 6 shows a preview frame (arg) on the morph screen.
 */
public final class IndexedRunnable implements Runnable {
    public final int code;
    public final Object owner;
    public final Object arg;

    public IndexedRunnable(int code, Object owner, Object arg) {
        this.code = code;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (code) {
            case 6: {
                RecordCallback callback = (RecordCallback) owner;
                callback.activity.morphImageView.setImageBitmap((Bitmap) arg);
                // The wait dialog of startMorphing stays up until the first frame is shown.
                if (callback.activity.loadingDialog.isShowing()) {
                    callback.activity.loadingDialog.dismiss();
                }
                return;
            }
            default:
                // Reached only when a caller uses a code with no case here.
                throw new IllegalStateException("Unknown code " + code);
        }
    }
}
