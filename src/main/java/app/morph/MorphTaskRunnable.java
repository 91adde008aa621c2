/*
 * Drives face morph frames through VisuFaceApi.morph and hands each bitmap to a RecordCallback.
 * The export path waits up to about five seconds for the owning MediaLoadTask to finish and posts
 * mode 1 to fade the overlay. It then renders at the long side chosen by videoQuality and, if an
 * encoder was set, ends the recording and detaches its EGL context. The preview renders at 480
 * with 33 ms pauses until running is cleared or the thread is interrupted, then always clears
 * isMorphing and dismisses the loading dialog. Both paths work on a copy of faceList.
 */
package app.morph;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.os.AsyncTask;
import android.view.View;

import com.face.morpher.visu.VisuFaceApi;
import com.velradex.newyear2022.VisibilityAnimatorListener;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaLoadTask;
import consent.RecordingListener;
import facedata.FaceData;

/**
 * The morph loop, picked by mode: 0 records the export (owner a MediaLoadTask of the morph
 * screen) through RecordCallback step 1, 1 is its start on the UI thread, 2 plays the preview
 * (owner the MorphVideoActivity) through RecordCallback step 0 while running is set.
 */
public final class MorphTaskRunnable implements Runnable {
    /** Frames that hold the last face at the end of a run. */
    public static final int HOLD_FRAMES = 10;

    public final Object owner;
    public final int mode;
    /**
     * volatile, so a clear made from another thread is seen at the next frame check in play; it is
     * set to false again when the preview ends.
     */
    public volatile boolean running = true;

    public MorphTaskRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                export((MediaLoadTask) owner);
                return;
            case 1: {
                // The intro hint fades away as the export starts.
                MorphVideoActivity activity = (MorphVideoActivity) ((MediaLoadTask) owner).target;
                // Nothing happens when the overlay is missing or already hidden.
                if (activity.overlayView != null && activity.overlayView.getVisibility() == View.VISIBLE) {
                    ObjectAnimator fade = ObjectAnimator.ofFloat(activity.overlayView, "alpha", 1f, 0f).setDuration(300L);
                    fade.addListener(new VisibilityAnimatorListener(owner, 1));
                    fade.start();
                }
                return;
            }
            default: {
                MorphVideoActivity activity = (MorphVideoActivity) owner;
                RecordCallback callback = new RecordCallback(activity, 0);
                try {
                    callback.onRecordingStart();
                    // A copy, so changes to faceList during the preview don't change the frames
                    // being played.
                    play(activity, new ArrayList<>(activity.faceList), callback, 480, this);
                    // Reached whenever play returns normally, whether every frame was shown or the
                    // run stopped early.
                    callback.onRecordingStop();
                } catch (InterruptedException e) {
                    // stopped
                } finally {
                    // The finally runs on every exit, including an unchecked exception from morph,
                    // so the flags are always reset and the dialog always closed.
                    callback.onRecordingEnd();
                    running = false;
                    activity.isMorphing = false;
                    activity.loadingDialog.dismiss();
                }
            }
        }
    }

    private static void export(MediaLoadTask task) {
        MorphVideoActivity activity = (MorphVideoActivity) task.target;
        try {
            // The task's onPostExecute stops the preview and shows the render dialog; wait for it.
            for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED && !activity.stopRequested; i++) {
                // At most 500 polls of 10 ms, about five seconds; after that the export goes on
                // even if the task has not finished.
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait ends the export at once, before any recording starts.
            return;
        }
        List<FaceData> faces = new ArrayList<>(activity.faceList);
        // Fewer than two faces give nothing to morph, so the render dialog closes with nothing
        // recorded.
        if (faces.size() < 2 || activity.stopRequested) {
            activity.renderDialog.dismiss();
            return;
        }
        // Posted rather than run here, because views may only be changed on the UI thread.
        activity.runOnUiThread(new MorphTaskRunnable(task, 1));
        RecordCallback callback = new RecordCallback(activity, 1);
        // Cleared first, so that in the finally a non-null encoder means one was set during this
        // export.
        activity.encoder = null;
        try {
            callback.onRecordingStart();
            // false means the run stopped early; onRecordingStop is then skipped and only the
            // finally's cleanup runs.
            if (play(activity, faces, callback, longSide(activity.videoQuality), null)) {
                callback.onRecordingStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (activity.encoder != null) {
                    callback.onRecordingEnd();
                    // Lets the encoder's EGL context go from this pooled thread, so its release frees it.
                    EGL14.eglMakeCurrent(activity.encoder.eglHelper.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                } else {
                    // Without an encoder there is no recording to end, so only the dialog closes.
                    activity.renderDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared on every exit past the face check, even after a failure.
            activity.isCleaning = false;
        }
    }

    /** The long side of the rendered frames for a quality code. */
    static int longSide(int quality) {
        // Example: quality 5 gives 854; 9 and any code not listed, including 0, give 1920.
        switch (quality) {
            case 1:
                return 480;
            case 3:
                return 640;
            case 5:
                return 854;
            case 7:
                return 1280;
            default:
                return 1920;
        }
    }

    /**
     * Hands each frame to the listener: face i morphs into face i + 1, then the last face is held.
     * A preview (worker set) is paced at about 30 frames a second and stops when worker.running is
     * cleared; an export stops when the activity asks. Returns true when every frame was handed on.
     */
    static boolean play(MorphVideoActivity activity, List<FaceData> faces, RecordingListener listener, int longSide, MorphTaskRunnable worker) throws InterruptedException {
        int n = faces.size();
        // Returns false without touching the listener, the same result a stopped run gives.
        if (n < 2) return false;
        FaceData first = faces.get(0);
        // The scale never enlarges: a 720 x 1280 first face with longSide 480 gives 0.375 and a
        // 270 x 480 output, while longSide 1920 keeps it at 720 x 1280. Every frame uses the first
        // face's size.
        float scale = Math.min(1f, longSide / (float) Math.max(first.width, first.height));
        // Clamped to at least 2 so that a tiny scale never yields an empty frame.
        int ow = Math.max(2, Math.round(first.width * scale)), oh = Math.max(2, Math.round(first.height * scale));
        for (int i = 0; i < n; i++) {
            FaceData from = faces.get(i), to = faces.get(Math.min(i + 1, n - 1));
            // Example: three faces with framesPerMorph 30 give 30 + 30 + 10 = 70 frames.
            int count = i < n - 1 ? activity.framesPerMorph : HOLD_FRAMES;
            for (int k = 0; k < count; k++) {
                // The preview checks only its own flag; an export also stops when videoQuality is
                // 0, the stop code.
                boolean stop = worker != null ? !worker.running : activity.stopRequested || activity.videoQuality == 0;
                // Thread.interrupted also clears the flag: an interrupt noticed here returns
                // false, while one during the sleep throws instead.
                if (stop || Thread.interrupted()) return false;
                int[] out = new int[ow * oh];
                // While morphing, the weight runs from 0 to (count - 1) / count and never reaches
                // 1. The next pair's first frame, at weight 0, is that target face itself, so it
                // supplies the end of the morph; the held frames pass 1 to show the last face.
                VisuFaceApi.INSTANCE.morph(from.pixels, from.box, to.pixels, to.box, from.width, from.height,
                        i < n - 1 ? k / (float) count : 1f, out, ow, oh);
                // A new bitmap for every frame; the listener gets the face index and k / count,
                // which stays below 1 even for the held frames.
                listener.onFrame(Bitmap.createBitmap(out, ow, oh, Bitmap.Config.ARGB_8888), i, k / (float) count);
                // The 33 ms sleep comes on top of the render time, so the preview runs at about 30
                // frames a second at most.
                if (worker != null) Thread.sleep(33L);
            }
        }
        return true;
    }
}
