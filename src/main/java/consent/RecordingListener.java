package consent;

import android.graphics.Bitmap;

/**
 * Callbacks of one morph run, all made on the thread that runs it: start once, then one onFrame
 * per frame (index is the face the frame morphs away from, progress 0..1 within it), then stop
 * when every frame was handed on, and end as the run exits.
 */
public abstract class RecordingListener {

    public void onRecordingStart() {
    }

    public void onRecordingStop() {
    }

    public void onRecordingEnd() {
    }

    public void onFrame(Bitmap bitmap, int index, float progress) {
    }
}
