/*
 * Runs the morph screen using three single-thread executors and a set of volatile flags. The
 * listener and runnable classes it hands itself to share those flags. onActivityResult copies a
 * picked photo into the cache and hands it to MorphStepRunnable on backgroundExecutor, behind the
 * model load queued in onCreate. startMorphing plays faceList through a MorphTaskRunnable on
 * executor. An export passes through finishMorphTask, which stops the preview and fixes faceList
 * to the current pair, then showMorphResult, and after the render dialog closes, onRenderClosed
 * checks the flags and starts SaveTask. resetState, onBackPressed and onDestroy unwind this by
 * setting stopRequested and cancelling futures.
 */
package com.velradex.newyear2022.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.face.morpher.visu.VisuFaceApi;
import com.google.android.gms.ads.AdView;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.Media;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.progressbar.ButtonProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.context.AndroidVersionChecker;
import app.media.MediaLoadTask;
import app.morph.AdBannerLoader;
import app.morph.DismissListener;
import app.morph.ModelLoadRunnable;
import app.morph.MorphButtonListener;
import app.morph.MorphStepRunnable;
import app.morph.MorphTaskRunnable;
import app.morph.QualityClickListener;
import base.BaseActivity;
import detection.DetectionJob;
import facedata.FaceData;
import video.VideoEncoder;

/**
 * The morph screen: pick two face photos (requests 258 and 259), detect the faces, preview the
 * morph, export it to an MP4 at a chosen quality, save it to the FaceMorphing folder and share it.
 */
public class MorphVideoActivity extends BaseActivity implements View.OnClickListener {
    public Dialog qualityDialog;
    public Dialog progressDialog;
    public Dialog loadingDialog;
    public Dialog renderDialog;
    public Dialog sharePopup;
    public View firstOption;
    public View secondOption;
    public View thirdOption;
    public volatile boolean isCleaning;
    /**
     * Cleared by resetState; onRenderClosed saves only while it is true, and deletes the output
     * file when it is false.
     */
    public volatile boolean exportStarted;
    public volatile boolean isMorphing;
    /**
     * Set by resetState and onDestroy; while true, onRenderClosed never saves the video.
     */
    public volatile boolean stopRequested;
    public volatile boolean recording;
    public volatile boolean finished;
    /**
     * Must be true for onRenderClosed to save; finishMorphTask and onRenderClosed both clear it,
     * so one recording is saved at most once.
     */
    public volatile boolean outputReady;
    /**
     * Zero marks a cancelled export: onBackPressed sets it during rendering and onRenderClosed
     * refuses to save on zero.
     */
    public volatile int videoQuality;
    /** Frames of one face-to-face morph, set by the three speed options. */
    public volatile int framesPerMorph = 40;
    public ExecutorService backgroundExecutor;
    public ExecutorService executor;
    public ExecutorService exportExecutor;
    /**
     * Never null after onCreate, so every stop path can cancel it without a check.
     */
    public Future<?> morphFuture;
    public Future<?> exportFuture;
    public MediaLoadTask exportTask;
    public MorphTaskRunnable morphWorker;
    /**
     * Filled once in onCreate with the full display size, including system bars.
     */
    public final Point screenSize = new Point();
    public File firstImageFile;
    public File secondImageFile;
    public VisuFaceApi detector;
    public volatile FaceData firstFace;
    public volatile FaceData secondFace;
    /**
     * A copy-on-write list, so a background worker can iterate it while the UI thread clears and
     * refills it in finishMorphTask.
     */
    public final List<FaceData> faceList = new CopyOnWriteArrayList<>();
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView morphImageView;
    public View revealView;
    public View resultLayout;
    public View loadingView;
    public View introView;
    public View effectView;
    public View overlayView;
    public View editLayout;
    public View shareLayout;
    public View shareBar;
    public View doneBar;
    public ViewGroup bannerContainer;
    public AdView bannerAdView;
    public DetectionJob firstDetection;
    public DetectionJob secondDetection;
    public AsyncTask<?, ?, ?> firstDetectionTask;
    public AsyncTask<?, ?, ?> secondDetectionTask;
    public AsyncTask<?, ?, ?> saveTask;
    public volatile File outputFile;
    public String outputPath;
    public String outputAbsolutePath;
    public String videoName;
    /**
     * SaveTask reads its encoderThread when constructed, so this must be set before onRenderClosed
     * starts a save.
     */
    public volatile VideoEncoder encoder;
    public ButtonProgressBar progressBar;
    /** The saved video in MediaStore, shared by the share view. */
    public Uri savedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morph_video);
        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        detector = VisuFaceApi.INSTANCE;
        // Single threads: the models load before any detection, and the export waits for the
        // preview to stop.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        executor = Executors.newSingleThreadExecutor();
        // Submitted first on the single thread, so every MorphStepRunnable queued later runs after
        // the models have loaded.
        backgroundExecutor.submit(new ModelLoadRunnable());
        // A worker with running false exists before any preview, so startMorphing, finishMorphTask
        // and onDestroy always have one to flag.
        morphWorker = new MorphTaskRunnable(this, 2);
        morphWorker.running = false;
        // Stands for the preview that has not played yet, so every stop can cancel morphFuture.
        morphFuture = new FutureTask<>(morphWorker, null);
        morphFuture.cancel(false);

        firstImageView = findViewById(R.id.first_image_view);
        secondImageView = findViewById(R.id.second_image_view);
        morphImageView = findViewById(R.id.morph_image_view);
        revealView = findViewById(R.id.reveal_view);
        resultLayout = findViewById(R.id.result_layout);
        loadingView = findViewById(R.id.loading_view);
        introView = findViewById(R.id.intro_view);
        effectView = findViewById(R.id.effect_view);
        editLayout = findViewById(R.id.edit_layout);
        shareLayout = findViewById(R.id.share_layout);
        shareBar = findViewById(R.id.share_bar);
        doneBar = findViewById(R.id.done_bar);
        bannerContainer = findViewById(R.id.banner_container);
        firstOption = findViewById(R.id.option_slow);
        secondOption = findViewById(R.id.option_normal);
        thirdOption = findViewById(R.id.option_fast);
        // Each MorphButtonListener carries an action number; both replay buttons share 10, while
        // Share and the intro view come to this class's onClick.
        firstImageView.setOnClickListener(new MorphButtonListener(this, 1));
        secondImageView.setOnClickListener(new MorphButtonListener(this, 2));
        firstOption.setOnClickListener(new MorphButtonListener(this, 3));
        secondOption.setOnClickListener(new MorphButtonListener(this, 4));
        thirdOption.setOnClickListener(new MorphButtonListener(this, 5));
        findViewById(R.id.btn_change_1).setOnClickListener(new MorphButtonListener(this, 6));
        findViewById(R.id.btn_change_2).setOnClickListener(new MorphButtonListener(this, 7));
        findViewById(R.id.btn_morph).setOnClickListener(new MorphButtonListener(this, 8));
        findViewById(R.id.btn_replay).setOnClickListener(new MorphButtonListener(this, 10));
        findViewById(R.id.btn_share_replay).setOnClickListener(new MorphButtonListener(this, 10));
        findViewById(R.id.btn_save).setOnClickListener(new MorphButtonListener(this, 11));
        findViewById(R.id.btn_share).setOnClickListener(this);
        introView.setOnClickListener(this);
        // Starts on the normal option, matching the field default of 40 frames.
        select(secondOption);

        // progressDialog covers face detection and loadingDialog covers the preview start; both
        // use the same layout and their cancel buttons share action 9.
        progressDialog = dialog(R.layout.dialog_morph_wait);
        progressDialog.findViewById(R.id.btn_cancel).setOnClickListener(new MorphButtonListener(this, 9));
        loadingDialog = dialog(R.layout.dialog_morph_wait);
        loadingDialog.findViewById(R.id.btn_cancel).setOnClickListener(new MorphButtonListener(this, 9));
        qualityDialog = dialog(R.layout.dialog_video_quality);
        // The only dialog the user can close with back or an outside tap; dialog() makes all the
        // others non-cancelable.
        qualityDialog.setCancelable(true);
        qualityDialog.findViewById(R.id.btn_quality_ok).setOnClickListener(
                new QualityClickListener(this, (RadioGroup) qualityDialog.findViewById(R.id.quality_radio_group)));
        qualityDialog.findViewById(R.id.btn_quality_close).setOnClickListener(new MorphButtonListener(this, 0));
        renderDialog = dialog(R.layout.dialog_render);
        progressBar = renderDialog.findViewById(R.id.render_progress);
        // Stop works as the morph button does while an export runs: back to the preview.
        renderDialog.findViewById(R.id.btn_stop).setOnClickListener(new MorphButtonListener(this, 8));
        renderDialog.setOnDismissListener(new DismissListener(this, 0));

        // Ads need an initialized manager and consent; otherwise the container is hidden so it
        // takes no space. The loader is posted to run on the UI thread after onCreate returns.
        if (FaceMorphingApplication.instance.adsManager.canShowAds()) {
            bannerContainer.post(new AdBannerLoader(this));
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a dialog from a layout, non-cancelable by default; callers opt in as qualityDialog
     * does.
     */
    private Dialog dialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results with no Uri.
        if ((requestCode != 258 && requestCode != 259) || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A copy with a new name for each pick, so the image loader's cache never shows an older one.
        File file = new File(getCacheDir(), "face_" + (requestCode - 257) + "_" + System.currentTimeMillis() + ".img");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.no_face_detected), Toast.LENGTH_SHORT).show();
            return;
        }
        // The old copy is deleted only after the new one was written.
        File old = requestCode == 258 ? firstImageFile : secondImageFile;
        if (old != null) {
            old.delete();
        }
        if (requestCode == 258) {
            firstImageFile = file;
        } else {
            secondImageFile = file;
        }
        progressDialog.show();
        // requestCode - 258 gives index 0 for the first face and 1 for the second.
        backgroundExecutor.submit(new MorphStepRunnable(this, requestCode - 258));
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[64 * 1024];
        // Copies in 64 KiB chunks until read returns -1 at end of stream; streams are neither
        // flushed nor closed here.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Marks one of the three speed options; slow, normal and fast morph in 60, 40 and 24 frames. */
    public void select(View option) {
        firstOption.setSelected(option == firstOption);
        secondOption.setSelected(option == secondOption);
        thirdOption.setSelected(option == thirdOption);
        // firstOption gives 60, thirdOption gives 24, and anything else, including secondOption,
        // gives 40.
        framesPerMorph = option == firstOption ? 60 : option == thirdOption ? 24 : 40;
    }

    /** Plays the morph of faceList once in the preview. */
    public void startMorphing() {
        // The old preview is stopped before the size check, so a replay with fewer than two faces
        // still ends it.
        morphWorker.running = false;
        morphFuture.cancel(true);
        if (faceList.size() < 2) {
            return;
        }
        introView.setVisibility(View.GONE);
        isMorphing = true;
        loadingDialog.show();
        // A fresh worker each time, since the previous one's running flag is now false.
        morphWorker = new MorphTaskRunnable(this, 2);
        morphFuture = executor.submit(morphWorker);
    }

    /** Stops an export and goes back to editing. */
    public void resetState() {
        // isCleaning is raised only when an export produced an output file.
        if (outputFile != null) {
            isCleaning = true;
        }
        stopRequested = true;
        exportStarted = false;
        if (renderDialog.isShowing()) {
            renderDialog.dismiss();
        }
        editLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        shareBar.setVisibility(View.GONE);
        doneBar.setVisibility(View.GONE);
        // Resets the bar's state together with its progress, so the next export starts empty.
        progressBar.state = 0;
        progressBar.setProgress(0);
        // Undoes the keep-screen-on flag that showMorphResult adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Remembers the view as overlayView and makes it fully opaque and visible, undoing any earlier
     * fade.
     */
    public void showOverlay(View view) {
        overlayView = view;
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    /** Runs after the export task has queued the recording: stops the preview first. */
    public static void finishMorphTask(MorphVideoActivity activity) {
        // Sets running false and interrupts through cancel(true) together, so a worker stops
        // whether it polls the flag or blocks.
        activity.morphWorker.running = false;
        activity.morphFuture.cancel(true);
        activity.isMorphing = false;
        if (activity.qualityDialog.isShowing()) {
            activity.qualityDialog.dismiss();
        }
        // Clears the finished and ready flags so an earlier export's results cannot count for this
        // one.
        activity.finished = false;
        activity.outputReady = false;
        // The export records the pair picked now, also when the preview never played.
        if (activity.firstFace != null && activity.secondFace != null) {
            activity.faceList.clear();
            activity.faceList.add(activity.firstFace);
            activity.faceList.add(activity.secondFace);
        }
    }

    /** Shows the render dialog while the recording runs. */
    public static void showMorphResult(MorphVideoActivity activity) {
        // Progress is reset before the dialog shows, so no earlier value flashes.
        activity.progressBar.state = 0;
        activity.progressBar.setProgress(0);
        activity.renderDialog.show();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** After the render dialog closed: a finished export is saved and the share view shown. */
    public void onRenderClosed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Example: a back press while rendering sets videoQuality to 0, and resetState sets
        // stopRequested, so ready is false even if outputReady was already true.
        boolean ready = outputReady && exportStarted && !stopRequested && videoQuality != 0;
        // Cleared at once, so a second dismissal cannot start a second save.
        outputReady = false;
        if (!ready || outputAbsolutePath == null || !new File(outputAbsolutePath).exists()) {
            // The file is deleted only when the export never started, as after resetState; a
            // started export keeps its file.
            if (outputAbsolutePath != null && !exportStarted) {
                new File(outputAbsolutePath).delete();
            }
            return;
        }
        // The save runs while the share view slides in; doneBar stays hidden until onPostExecute
        // gets a Uri.
        saveTask = new SaveTask(this).execute();
        editLayout.setVisibility(View.GONE);
        shareLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_right));
        shareLayout.setVisibility(View.VISIBLE);
        shareBar.setVisibility(View.VISIBLE);
        doneBar.setVisibility(View.GONE);
    }

    /** The intro hint hides on a tap; Share opens the saved video in the share screen and its five targets. */
    @Override
    public void onClick(View view) {
        if (view == introView) {
            introView.setVisibility(View.GONE);
            return;
        }
        // Share works only once SaveTask has stored a Uri; before that, or after a failed save,
        // taps do nothing.
        if (savedUri == null) {
            return;
        }
        Media media = new Media();
        media.path = savedUri.toString();
        // parseId takes the numeric id at the end of the MediaStore content Uri.
        media.id = ContentUris.parseId(savedUri);
        startActivity(new Intent(getApplicationContext(), ShareActivity.class).putExtra("media_object", media));
    }

    @Override
    public void onBackPressed() {
        // Back steps out of rendering first, then out of the share view, and only then leaves the
        // screen.
        if (renderDialog.isShowing()) {
            videoQuality = 0;
            resetState();
            return;
        }
        if (shareLayout.getVisibility() == View.VISIBLE) {
            resetState();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        morphWorker.running = false;
        stopRequested = true;
        morphFuture.cancel(true);
        // Showing dialogs are dismissed so no window outlives the destroyed activity.
        for (Dialog dialog : new Dialog[]{qualityDialog, progressDialog, loadingDialog, renderDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // A running saveTask goes on, so a finished video is always saved.
        if (exportTask != null) {
            exportTask.cancel(true);
        }
        // shutdownNow interrupts running tasks and drops queued ones on all three executors.
        for (ExecutorService service : new ExecutorService[]{backgroundExecutor, executor, exportExecutor}) {
            if (service != null) {
                service.shutdownNow();
            }
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /** Copies the recorded video into the shared Movies/FaceMorphing folder through MediaStore. */
    static final class SaveTask extends AsyncTask<Void, Void, Uri> {
        final MorphVideoActivity activity;
        final File source;
        final String name;
        /**
         * Captured on the UI thread when the task is built, before any later export can replace
         * encoder.
         */
        final Thread encoderThread;

        SaveTask(MorphVideoActivity activity) {
            this.activity = activity;
            this.source = new File(activity.outputAbsolutePath);
            this.name = activity.videoName;
            this.encoderThread = activity.encoder.encoderThread;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            try {
                // The video is complete only once VideoEncoder.finish has ended the encoder's thread.
                encoderThread.join();
            } catch (InterruptedException e) {
                // When interrupted, the task returns no Uri, so doneBar stays hidden and Share
                // stays inactive.
                return null;
            }
            try (InputStream in = new FileInputStream(source)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // With scoped storage the row is inserted with RELATIVE_PATH and written through
                // the resolver. Otherwise the file is written directly into the public Movies
                // folder and then registered with its DATA path.
                if (AndroidVersionChecker.usesScopedStorage()) {
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/FaceMorphing");
                    Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                        copy(in, out);
                    }
                    return uri;
                }
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FaceMorphing");
                folder.mkdirs();
                File target = new File(folder, name);
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                values.put(MediaStore.Video.Media.DATA, target.getAbsolutePath());
                return activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Stored even when null, so a failed save leaves Share doing nothing.
            activity.savedUri = uri;
            if (uri != null) {
                activity.doneBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
