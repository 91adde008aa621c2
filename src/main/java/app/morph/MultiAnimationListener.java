/*
 * Reacts to view animations on several screens, and step chooses both the behaviour and the type
 * that target is cast to. Step 0 expects a MorphVideoActivity and starts morphing when the
 * animation ends. Step 1 expects a MediaLoadTask and slides the share panel in when the animation
 * starts. Step 2 expects a ShareActivity and carries out its pendingAction. Any other step expects
 * an ExitActivity and plays the rating hint. All end-of-animation work runs inside one try block,
 * so a failing call is printed and dropped.
 */
package app.morph;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import tasks.PostedJobRunnable;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.RatingAnimator;
import com.velradex.newyear2022.activity.MorphVideoActivity;
import com.velradex.newyear2022.activity.ShareActivity;
import com.velradex.newyear2022.exitpage_new.ExitActivity;

import app.media.MediaLoadTask;

public final class MultiAnimationListener implements Animation.AnimationListener {
    public final int step;
    /**
     * target is kept as Object and cast per step, so the caller must pass the type that its step
     * expects.
     */
    public final Object target;

    public MultiAnimationListener(Object target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only step 1 acts at start, so the share panel slides in while the triggering animation
        // is still running.
        if (this.step == 1) {
            // The MediaLoadTask's target field is read as the activity that owns shareLayout and
            // the two bars.
            final Animation slideIn = AnimationUtils.loadAnimation(((MorphVideoActivity) ((MediaLoadTask) target).target).getApplicationContext(), R.anim.slide_from_right);
            ((MorphVideoActivity) ((MediaLoadTask) target).target).shareLayout.startAnimation(slideIn);
            ((MorphVideoActivity) ((MediaLoadTask) target).target).shareLayout.setVisibility(View.VISIBLE);
            ((MorphVideoActivity) ((MediaLoadTask) target).target).shareBar.setVisibility(View.VISIBLE);
            ((MorphVideoActivity) ((MediaLoadTask) target).target).doneBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            switch (this.step) {
                case 0:
                    // Morphing starts only when both faces are found, so an earlier pair left in
                    // faceList is never played.
                    if (((MorphVideoActivity) target).firstFace == null || ((MorphVideoActivity) target).secondFace == null) {
                        Toast.makeText(((MorphVideoActivity) target).getApplicationContext(), "Please select two images.", Toast.LENGTH_SHORT).show();
                    } else {
                        ((MorphVideoActivity) target).faceList.clear();
                        ((MorphVideoActivity) target).faceList.add(((MorphVideoActivity) target).firstFace);
                        ((MorphVideoActivity) target).faceList.add(((MorphVideoActivity) target).secondFace);
                        ((MorphVideoActivity) target).startMorphing();
                    }

                    return;
                case 1:
                    // Step 1 has nothing to do at the end, since its work ran in onAnimationStart.
                    return;
                case 2:
                    // pendingAction chooses the share target. Values 1 to 4 each check one app
                    // package, 5 opens the system chooser, and any other value does nothing. Every
                    // case resets it to 0 except case 1 with the app missing, which leaves it set.
                    switch (((ShareActivity) target).pendingAction) {
                        case 1:
                            ((ShareActivity) target).appInstalled = ShareActivity.isPackageInstalled((ShareActivity) target, "com.facebook.katana");
                            if (((ShareActivity) target).appInstalled) {
                                ((ShareActivity) target).pendingAction = 0;
                                // Unlike the other cases, this break leaves the inner switch and
                                // reaches the send code after it.
                                break;
                            }
                            Toast.makeText(((ShareActivity) target).getApplicationContext(), "Facebook is not installed", Toast.LENGTH_LONG).show();
                            return;
                        case 2:
                            ((ShareActivity) target).pendingAction = 0;
                            ((ShareActivity) target).appInstalled = ShareActivity.isPackageInstalled((ShareActivity) target, "com.whatsapp");
                            if (((ShareActivity) target).appInstalled) {
                                // A failure to start the target app is printed and ignored.
                                try {
                                    final Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    intent.setPackage("com.whatsapp");
                                    intent.putExtra(Intent.EXTRA_STREAM, ((ShareActivity) target).videoUri);
                                    intent.setType("video/*");
                                    // Lets the receiving app read videoUri.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    ((ShareActivity) target).startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            Toast.makeText(((ShareActivity) target).getApplicationContext(), "WhatsApp is not installed", Toast.LENGTH_LONG).show();
                            return;
                        case 3:
                            ((ShareActivity) target).pendingAction = 0;
                            ((ShareActivity) target).appInstalled = ShareActivity.isPackageInstalled((ShareActivity) target, "com.twitter.android");
                            if (((ShareActivity) target).appInstalled) {
                                // Setting the package sends the video straight to that one app
                                // without a chooser.
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, ((ShareActivity) target).videoUri);
                                share.setType("video/*");
                                share.setPackage("com.twitter.android");
                                ((ShareActivity) target).startActivity(share);
                                return;
                            }
                            Toast.makeText(((ShareActivity) target).getApplicationContext(), "Twitter is not installed", Toast.LENGTH_LONG).show();
                            return;
                        case 4:
                            ((ShareActivity) target).pendingAction = 0;
                            ((ShareActivity) target).appInstalled = ShareActivity.isPackageInstalled((ShareActivity) target, "com.instagram.android");
                            if (((ShareActivity) target).appInstalled) {
                                final Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setPackage("com.instagram.android");
                                intent.putExtra(Intent.EXTRA_STREAM, ((ShareActivity) target).videoUri);
                                intent.setType("video/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                ((ShareActivity) target).startActivity(intent);
                                return;
                            }
                            Toast.makeText(((ShareActivity) target).getApplicationContext(), "Instagram is not installed", Toast.LENGTH_LONG).show();
                            return;
                        case 5:
                            ((ShareActivity) target).pendingAction = 0;
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, ((ShareActivity) target).videoUri);
                            intent.setType("video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ((ShareActivity) target).startActivity(Intent.createChooser(intent, "Share via..."));
                            return;
                        default:
                            return;
                    }
                    // Reached only from case 1 with the app installed. The package is fixed, but
                    // the intent still goes through a chooser titled "Share Video".
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage("com.facebook.katana");
                        intent.putExtra(Intent.EXTRA_STREAM, ((ShareActivity) target).videoUri);
                        intent.setType("video/*");
                        ((ShareActivity) target).startActivity(Intent.createChooser(intent, "Share Video"));
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }

                default:
                    // Runs only while no rating has been given. It animates the bar to 5 once with
                    // a linear interpolator, hides the hand, and queues a
                    // follow-up on rateHandler after 800 ms. DismissListener clears that queue.
                    if (((ExitActivity) target).rating == 0.0f) {

                        // The bar's RatingAnimator is set up through its public fields right
                        // before start, so these settings apply to this run.
                        final RatingAnimator ratingAnim = ((ExitActivity) target).ratingBar.getAnimationBuilder();
                        ratingAnim.repeatCount = 0;
                        ratingAnim.interpolator = new LinearInterpolator();
                        ratingAnim.value = 5.0f;
                        ratingAnim.start();
                        ((ExitActivity) target).handImageView.setVisibility(View.INVISIBLE);
                        ((ExitActivity) target).rateHandler.postDelayed(new PostedJobRunnable(this, 7), 800L);
                        return;
                    }
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
