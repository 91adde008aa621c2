/*
 * Runs one step of the morph screen's face-detection and display flow, chosen by step. Steps 0, 1
 * and 5 call NetworkChecker.detectFace on the image files and write firstFace, secondFace or
 * faceList. Steps 0 and 1 then hand off through runOnUiThread to steps 2 and 3. Those steps close
 * progressDialog and either warn that no face was found or show the image with Glide. Steps 2 and
 * 3 also post step 7 after 200 ms, and step 7 runs a circular reveal once both faces exist. The
 * remaining steps toggle views or start morphing.
 */
package app.morph;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.velradex.newyear2022.BaseEffects;
import com.velradex.newyear2022.NetworkChecker;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.RotateLeft;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import java.io.File;

import facedata.FaceData;
import listeners.ActivityAnimatorListener;

public final class MorphStepRunnable implements Runnable {

    public final int step;
    public final MorphVideoActivity activity;


    public MorphStepRunnable(MorphVideoActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                MorphVideoActivity videoActivity = this.activity;
                // detectFace receives the screen width and height, the image path and the shared
                // detector. A null result means no face was found, which step 2 reports.
                videoActivity.firstFace = NetworkChecker.detectFace(videoActivity.screenSize.x, videoActivity.screenSize.y,
                        videoActivity.firstImageFile.getPath(), videoActivity.detector);
                // Step 2 dismisses a dialog and loads a view, so it is sent to the UI thread
                // rather than run wherever detection ran.
                this.activity.runOnUiThread(new MorphStepRunnable(this.activity, 2));
                return;
            }
            case 1: {
                MorphVideoActivity videoActivity = this.activity;
                videoActivity.secondFace = NetworkChecker.detectFace(videoActivity.screenSize.x, videoActivity.screenSize.y,
                        videoActivity.secondImageFile.getPath(), videoActivity.detector);
                this.activity.runOnUiThread(new MorphStepRunnable(this.activity, 3));
                return;
            }
            case 2: {
                this.activity.progressDialog.dismiss();
                MorphVideoActivity videoActivity = this.activity;
                if (videoActivity.firstFace == null)
                    Toast.makeText(videoActivity.getApplicationContext(), this.activity.getString(R.string.no_face_detected), Toast.LENGTH_SHORT).show();
                else {
                    // Glide decodes the chosen file and shows it in firstImageView. The post of
                    // step 7 below happens without waiting for this load.
                    DrawableTypeRequest<File> request = Glide.with(activity.getApplicationContext()).from(File.class);
                    request.load(this.activity.firstImageFile);
                    request.into(this.activity.firstImageView);

                    (new Handler(Looper.getMainLooper())).postDelayed(new MorphStepRunnable(this.activity, 7), 200L);
                }
                return;
            }
            case 3: {
                this.activity.progressDialog.dismiss();
                MorphVideoActivity videoActivity = this.activity;
                // Same flow as step 2, for the second image and secondImageView.
                if (videoActivity.secondFace == null) {
                    Toast.makeText(videoActivity.getApplicationContext(), this.activity.getString(R.string.no_face_detected), Toast.LENGTH_SHORT).show();
                } else {
                    DrawableTypeRequest<File> request = Glide.with(activity.getApplicationContext()).from(File.class);
                    request.load(this.activity.secondImageFile);
                    request.into(this.activity.secondImageView);

                    (new Handler(Looper.getMainLooper())).postDelayed(new MorphStepRunnable(this.activity, 7), 200L);
                }
                return;
            }
            case 4:
                this.activity.loadingView.setVisibility(View.VISIBLE);
                return;
            case 5: {
                MorphVideoActivity videoActivity = this.activity;
                videoActivity.firstFace = NetworkChecker.detectFace(videoActivity.screenSize.x, videoActivity.screenSize.y, videoActivity.firstImageFile.getPath(), videoActivity.detector);
                videoActivity = this.activity;
                // face2 holds the same value just written to secondFace.
                FaceData face2 = videoActivity.secondFace = NetworkChecker.detectFace(videoActivity.screenSize.x, videoActivity.screenSize.y, videoActivity.secondImageFile.getPath(), videoActivity.detector);
                videoActivity = this.activity;
                // faceList is replaced only when both detections succeed. Otherwise it keeps its
                // earlier contents.
                if (videoActivity.firstFace != null && face2 != null) {
                    videoActivity.faceList.clear();
                    this.activity.faceList.add(this.activity.firstFace);
                    this.activity.faceList.add(this.activity.secondFace);
                }
                // Step 9 hides loadingView whether or not detection succeeded, on the main thread,
                // as views may only change there. It waits the same 100 ms as step 4, which shows
                // the view, so it always runs after step 4.
                (new Handler(Looper.getMainLooper())).postDelayed(new MorphStepRunnable(this.activity, 9), 100L);
                return;
            }
            case 6:
                this.activity.startMorphing();
                return;
            case 7: {
                MorphVideoActivity videoActivity = this.activity;
                if (videoActivity.firstFace != null && videoActivity.secondFace != null) {
                    // The reveal runs only while resultLayout is not visible, so step 7, posted
                    // after each image, does not restart it.
                    if (videoActivity.resultLayout.getVisibility() != View.VISIBLE) {
                        // Centered on revealView, the radius shrinks from 1.2 times the width to
                        // 0. For example, a 1000 px wide view closes from 1200 px to 0 over 400
                        // ms, and ActivityAnimatorListener with selector 8 handles the end.
                        Animator animator = ViewAnimationUtils.createCircularReveal(videoActivity.revealView, videoActivity.revealView.getWidth() / 2, videoActivity.revealView.getHeight() / 2, videoActivity.revealView.getWidth() * 1.2f, 0.0f);
                        animator.addListener(new ActivityAnimatorListener(this.activity, 8));
                        animator.setDuration(400L);
                        animator.start();
                    }
                    return;
                } else {
                    // If either face is missing, the result panel is hidden.
                    this.activity.resultLayout.setVisibility(View.GONE);
                    return;
                }
            }
            case 9:
                this.activity.loadingView.setVisibility(View.GONE);
                return;
            // Step 8, steps above 9 and negative steps show introView and play a 500 ms RotateLeft
            // effect on effectView.
            default:
                this.activity.showOverlay(this.activity.introView);
                this.activity.effectView.setVisibility(View.VISIBLE);
                BaseEffects effects;
                try {
                    // RotateLeft is created by reflection through its no-argument constructor. Any
                    // failure becomes an unchecked Error with a fixed message.
                    effects = RotateLeft.class.newInstance();
                } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                    throw new Error("Can not init animatorClazz instance");
                }
                effects.setDuration(500L);
                effects.start(this.activity.effectView);
                return;
        }
    }

}
