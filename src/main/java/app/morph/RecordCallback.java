/*
 * Receives recording events for the morph screen and, when step is not 0, writes the frames to an
 * MP4 file. Step 0 only toggles the activity's recording flag and shows each frame through
 * IndexedRunnable. Otherwise, onRecordingStart picks a timestamped file in the app's external
 * files folder and creates a screen-sized VideoEncoder. onFrame then draws each bitmap into the
 * encoder's EGL surface with a presentation time. onRecordingStop and onRecordingEnd post job 26
 * to the encoder thread and mark the output ready. The shared finished flag keeps end from
 * repeating that completion work after stop.
 */
package app.morph;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.Handler;

import tasks.PostedJobRunnable;

import com.velradex.newyear2022.activity.MorphVideoActivity;

import consent.RecordingListener;

import tasks.DelayedClickRunnable;

import base.IndexedRunnable;

import egl.EglHelper;

import gles.FrameDrawer;

import video.VideoEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class RecordCallback extends RecordingListener {

    public final MorphVideoActivity activity;
    public final int step;

    public RecordCallback(MorphVideoActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void onRecordingStart() {
        switch (this.step) {
            case 0:
                this.activity.recording = true;
                return;
            default:
                this.activity.runOnUiThread(new ProgressRunnable(this, 0));
                MorphVideoActivity activity = this.activity;
                // The millisecond timestamp gives each recording start its own file name.
                activity.videoName = "face_video_" + System.currentTimeMillis() + ".mp4";
                // outputPath is cleared first, so it holds only a path set later in this call.
                activity.outputPath = null;

                File mediaStorageDir = null;
                String path = null;
                try {
                    // If getExternalFilesDir returns null, the exception is caught here and path
                    // stays null.
                    mediaStorageDir = new File(this.activity.getExternalFilesDir(null).getAbsolutePath() + "/FaceMorphing");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }

                    activity = this.activity;
                    path = mediaStorageDir.getAbsolutePath() + '/' + activity.videoName;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (path != null) {
                    // the output path is only kept when this probe fails
                    try {
                        // This open throws for a new file, the folder's open for an existing one:
                        // the catch below always stores the path.
                        new RandomAccessFile(new File(path), "r");
                        OutputStream fOut = new FileOutputStream(mediaStorageDir);
                        fOut.flush();
                        fOut.close();
                        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + mediaStorageDir.toString())));
                    } catch (Exception e) {
                        this.activity.outputPath = path;
                    }
                }

                // This relies on outputPath having been set by the catch above.
                this.activity.outputFile = new File(this.activity.outputPath);

                try {
                    this.activity.outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                activity = this.activity;
                activity.outputAbsolutePath = activity.outputFile.getAbsolutePath();
                // The encoder gets the screen size, the same dimensions passed to face detection.
                activity.encoder = new VideoEncoder(this.activity.outputFile, this.activity.screenSize.x, this.activity.screenSize.y);
        }
    }


    @Override
    public void onRecordingStop() {
        switch (this.step) {
            case 0:
                this.activity.recording = false;
                return;
            default:

                this.activity.runOnUiThread(new PostedJobRunnable(this, 23));

                VideoEncoder encoder = this.activity.encoder;
                // Job 26 goes onto the encoder thread's own looper, so it runs after any work
                // already queued there.
                new Handler(encoder.encoderThread.getLooper()).post(new PostedJobRunnable(encoder, 26));

                // finished is set before the completion steps, so a later onRecordingEnd skips
                // them.
                this.activity.finished = true;


                try {
                    // outputFile is nulled before outputReady is set, so DismissListener finds no
                    // file to delete once the video is done.
                    this.activity.outputFile = null;
                    this.activity.outputReady = true;
                    if (this.activity.renderDialog != null && this.activity.renderDialog.isShowing()) {
                        this.activity.renderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }


    @Override
    public void onRecordingEnd() {
        switch (this.step) {
            case 0:
                this.activity.recording = false;
                return;
            default:
                this.activity.runOnUiThread(new ProgressRunnable(this, 1));

                VideoEncoder encoder = this.activity.encoder;
                new Handler(encoder.encoderThread.getLooper()).post(new PostedJobRunnable(encoder, 26));

                // Runs only if stop did not run first. The progress reset and the job 26 post
                // above happen in either case.
                if (!this.activity.finished) {
                    this.activity.finished = true;

                    try {
                        this.activity.outputFile = null;

                        if (this.activity.renderDialog != null && this.activity.renderDialog.isShowing()) {
                            this.activity.renderDialog.dismiss();
                        }

                        this.activity.outputReady = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }
    }



    @Override
    public void onFrame(Bitmap bitmap, int index, float progress) {
        switch (this.step) {
            case 0:
                this.activity.runOnUiThread(new IndexedRunnable(6, this, bitmap));
                return;
            default:
                // The result is a percentage over all faces. For example, index 1, progress 0.5
                // and 2 faces give (int) 150 / 2 = 75. faceList must not be empty.
                int progressInt = (int) (100 * (index + progress)) / activity.faceList.size();
                activity.runOnUiThread(new DelayedClickRunnable(progressInt, 2, this));
                VideoEncoder encoder = activity.encoder;
                try {
                    encoder.drain(false);

                    Matrix matrix = new Matrix();
                    // A y scale of -1 makes createBitmap return a vertically flipped copy, and the
                    // true flag filters it.
                    matrix.postScale(1, -1);
                    encoder.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));

                    try {
                        // The viewport is set to the encoder's full size before each draw,
                        // whatever an earlier draw left.
                        GLES20.glViewport(0, 0, encoder.width, encoder.height);
                        encoder.drawer.draw(encoder.transformMatrix, FrameDrawer.IDENTITY_MATRIX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    long frameIndex = encoder.frameIndex;
                    EglHelper eglHelper = encoder.eglHelper;
                    // The presentation time is in nanoseconds, frameIndex / frameRate seconds. For
                    // example, frame 45 at 30 fps gives 1,500,000,000 ns. The product is a long,
                    // and frameRate is cut to an int first.
                    EGLExt.eglPresentationTimeANDROID(eglHelper.display, eglHelper.surface, (1000000000 * frameIndex) / ((int) encoder.frameRate));
                    EglHelper.checkEglError("eglPresentationTimeANDROID");


                    EglHelper swapHelper = encoder.eglHelper;
                    // frameIndex advances only when every step above succeeds. An exception is
                    // printed, and the next frame reuses the same index.
                    EGL14.eglSwapBuffers(swapHelper.display, swapHelper.surface);
                    EglHelper.checkEglError("eglSwapBuffers");
                    encoder.frameIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

}
