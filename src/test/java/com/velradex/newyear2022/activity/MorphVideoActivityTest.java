/*
 * Runs MorphVideoActivity under Robolectric with generated pictures, each a 300 x 600 PNG with or
 * without an oval face. Each picture is returned to the activity as the gallery's result for its
 * photo slot. Background work is awaited by alternating main-looper idling with real sleeps until
 * a condition holds. The tests cover face detection, preview playback, export and sharing, a
 * repeated export, the save waiting for the encoder, and stopping a render. Every test gets a
 * fresh activity from setUp, and tearDown destroys it unless it is already destroyed.
 */
package com.velradex.newyear2022.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import tasks.PostedJobRunnable;

import com.velradex.newyear2022.Media;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.custom_galry_multiple.GalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import app.morph.MorphTaskRunnable;
import video.VideoEncoder;

@RunWith(RobolectricTestRunner.class)
public class MorphVideoActivityTest {
    /**
     * Distinct, opaque backgrounds let one background pixel tell which picture a preview frame
     * came from.
     */
    private static final int BLUE = Color.rgb(40, 80, 200);
    private static final int GREEN = Color.rgb(40, 160, 60);

    private ActivityController<MorphVideoActivity> controller;
    private MorphVideoActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MorphVideoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The check avoids driving a second destroy on an activity that a test has already
        // destroyed.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** A 300 x 600 picture on a plain background, with a skin-coloured oval face when face is set. */
    private File picture(String name, int background, boolean face) throws Exception {
        int[] pixels = new int[300 * 600];
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 300; x++) {
                // The oval is centred at (150, 265) with radii 80 across and 105 down. At (230,
                // 265), dx is 1 and dy is 0, so the point lies on the edge and takes the skin
                // colour. At (150, 100), dy is about -1.57, so the point is background.
                float dx = (x - 150) / 80f, dy = (y - 265) / 105f;
                // Pixels are stored row by row, so (x, y) is at y * 300 + x.
                pixels[y * 300 + x] = face && dx * dx + dy * dy <= 1 ? Color.rgb(224, 172, 140) : background;
            }
        }
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 50 ms virtual idling and a 20 ms real sleep, about 12 s of real
        // time. If the condition still fails, the assertion reports the given description.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps a photo slot and returns the picture from the gallery, as the app does. */
    private void pick(View slot, int requestCode, File file) {
        slot.performClick();
        // The slot must start GalleryActivity for a result with the given code. receiveResult then
        // delivers RESULT_OK with the file URI as the data, as the gallery would.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private void pickTwoFaces() throws Exception {
        pick(activity.firstImageView, 258, picture("one.png", BLUE, true));
        // Waiting until the first detection is done and its progress dialog has closed means the
        // second pick starts from an idle screen.
        waitFor("first face", () -> activity.firstFace != null && !activity.progressDialog.isShowing());
        pick(activity.secondImageView, 259, picture("two.png", GREEN, true));
        waitFor("result view", () -> activity.resultLayout.getVisibility() == View.VISIBLE);
    }

    private boolean noDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return false;
        }
        return true;
    }

    @Test
    public void pickingTwoFacesShowsBothAndRevealsTheResult() throws Exception {
        pickTwoFaces();
        waitFor("both photos shown", () -> activity.firstImageView.getDrawable() != null && activity.secondImageView.getDrawable() != null);
        assertNotNull(activity.secondFace);
        float[] box = activity.firstFace.box;
        // The oval sits in the middle of the letterboxed frame.
        assertTrue(box[0] < activity.screenSize.x / 2f && box[2] > activity.screenSize.x / 2f);
        waitFor("picker panel gone", () -> activity.revealView.getVisibility() == View.GONE);
    }

    @Test
    public void facelessPictureShowsTheNoFaceToast() throws Exception {
        pick(activity.firstImageView, 258, picture("none.png", BLUE, false));
        waitFor("toast", () -> activity.getString(R.string.no_face_detected).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.firstFace);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }

    @Test
    public void previewStartsAtTheFirstFaceAndEndsAtTheSecond() throws Exception {
        pickTwoFaces();
        List<Bitmap> frames = new ArrayList<>();
        // Replacing the field before the tap makes every frame the preview pushes go into the list
        // instead of onto the screen.
        activity.morphImageView = new ImageView(activity) {
            @Override
            public void setImageBitmap(Bitmap bm) {
                frames.add(bm);
            }
        };
        activity.findViewById(R.id.btn_morph).performClick();
        waitFor("preview played", () -> !frames.isEmpty() && activity.morphFuture.isDone());
        // The preview shows one frame per morph step plus HOLD_FRAMES.
        assertEquals(activity.framesPerMorph + MorphTaskRunnable.HOLD_FRAMES, frames.size());
        Bitmap first = frames.get(0), last = frames.get(frames.size() - 1);
        // The top middle of the frame is background: blue in the first picture, green in the second.
        assertEquals(BLUE, first.getPixel(first.getWidth() / 2, first.getHeight() / 8) | 0xFF000000);
        assertEquals(GREEN, last.getPixel(last.getWidth() / 2, last.getHeight() / 8) | 0xFF000000);
        assertFalse(activity.isMorphing);
    }

    @Test
    public void morphWithAFacelessPhotoAsksForTwoImagesAndPlaysNoEarlierPair() throws Exception {
        pickTwoFaces();
        activity.findViewById(R.id.btn_morph).performClick();
        waitFor("preview played", () -> activity.morphFuture.isDone() && !activity.isMorphing);
        // Re-picking a faceless first photo clears firstFace, so the next morph tap only shows the
        // toast.
        pick(activity.firstImageView, 258, picture("none.png", BLUE, false));
        waitFor("no face", () -> activity.firstFace == null && !activity.progressDialog.isShowing());
        Future<?> played = activity.morphFuture;

        activity.findViewById(R.id.btn_morph).performClick();
        waitFor("toast", () -> "Please select two images.".equals(ShadowToast.getTextOfLatestToast()));
        // The same Future object shows that no new morph was submitted, so the earlier pair is not
        // played again.
        assertSame(played, activity.morphFuture);
    }

    @Test
    public void choosingAQualityExportsTheVideoAndShowsTheShareView() throws Exception {
        pickTwoFaces();
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.qualityDialog.isShowing());
        ((RadioButton) activity.qualityDialog.findViewById(R.id.lowest_quality_button)).setChecked(true);
        activity.qualityDialog.findViewById(R.id.btn_quality_ok).performClick();
        waitFor("share view", () -> activity.shareBar.getVisibility() == View.VISIBLE);
        // frameIndex counts the frames written, which is the same count as the preview: frames per
        // morph plus HOLD_FRAMES.
        assertEquals(activity.framesPerMorph + MorphTaskRunnable.HOLD_FRAMES, activity.encoder.frameIndex);
        // The export goes to a FaceMorphing folder under the app's external files directory, named
        // face_video_ followed by digits and .mp4.
        File video = new File(activity.getExternalFilesDir(null), "FaceMorphing/" + activity.videoName);
        assertTrue(video.exists());
        assertTrue(activity.videoName.matches("face_video_\\d+\\.mp4"));
        assertEquals(View.VISIBLE, activity.shareLayout.getVisibility());
        assertEquals(View.GONE, activity.editLayout.getVisibility());
        assertTrue(noDialogShowing());
        // savedUri is set only after the save finishes in the background. Share then passes it on
        // as the Media path.
        waitFor("saved", () -> activity.savedUri != null);
        activity.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(activity.savedUri.toString(), share.<Media>getParcelableExtra("media_object").path);
    }

    @Test
    public void aSecondExportMakesASecondVideo() throws Exception {
        pickTwoFaces();
        activity.findViewById(R.id.btn_save).performClick();
        activity.qualityDialog.findViewById(R.id.btn_quality_ok).performClick();
        waitFor("first video", () -> activity.shareBar.getVisibility() == View.VISIBLE);
        // Back from the share view returns to editLayout instead of finishing, so a second export
        // can start.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.editLayout.getVisibility());
        activity.findViewById(R.id.btn_save).performClick();
        activity.qualityDialog.findViewById(R.id.btn_quality_ok).performClick();
        waitFor("second video", () -> activity.shareBar.getVisibility() == View.VISIBLE);
        assertTrue(new File(activity.getExternalFilesDir(null), "FaceMorphing/" + activity.videoName).exists());
    }

    @Test
    public void theSaveCopiesTheVideoOnlyOnceTheEncoderHasFinished() throws Exception {
        File video = new File(activity.getExternalFilesDir(null), "face_video_1.mp4");
        assertTrue(video.createNewFile());
        activity.outputAbsolutePath = video.getPath();
        activity.videoName = video.getName();
        // A small 64 x 64 encoder is enough here, because only the order of jobs on its thread
        // matters.
        activity.encoder = new VideoEncoder(video, 64, 64);
        Semaphore busy = new Semaphore(0);
        Handler encoderHandler = new Handler(activity.encoder.encoderThread.getLooper());
        // The semaphore starts with no permits, so this first job blocks the encoder's looper. The
        // job queued after it cannot run until the release.
        encoderHandler.post(busy::acquireUninterruptibly);
        encoderHandler.post(new PostedJobRunnable(activity.encoder, 26));
        new MorphVideoActivity.SaveTask(activity).execute();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // After 300 ms and a drained main looper, savedUri is still null, which shows that the
        // save waits for the encoder's queued job.
        assertNull(activity.savedUri);
        busy.release();
        waitFor("saved", () -> activity.savedUri != null);
    }

    @Test
    public void stopAndBackLeaveNoDialogOpen() throws Exception {
        pickTwoFaces();
        activity.select(activity.firstOption);
        activity.findViewById(R.id.btn_save).performClick();
        activity.qualityDialog.findViewById(R.id.btn_quality_ok).performClick();
        waitFor("render dialog", () -> activity.renderDialog.isShowing());
        // The stop closes the render dialog at once, before the background work has wound down.
        activity.renderDialog.findViewById(R.id.btn_stop).performClick();
        assertFalse(activity.renderDialog.isShowing());
        // The stop's detection ends before the loading view shows; the view still hides after it.
        activity.backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // The export future must be done and the isCleaning flag cleared, and no dialog may be
        // left showing.
        waitFor("no dialog after stop", () -> activity.exportFuture.isDone() && !activity.isCleaning && noDialogShowing());
        assertEquals(View.VISIBLE, activity.editLayout.getVisibility());
        // Back from editLayout finishes the activity, and no dialog stays open behind it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(noDialogShowing());
    }
}
