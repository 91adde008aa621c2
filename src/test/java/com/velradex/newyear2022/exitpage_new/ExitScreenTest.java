/*
 * Robolectric tests for the exit flow: Back on MainActivity starts ExitActivity for a result, and
 * the rate dialog reacts to star touches. openRateDialog opens the dialog and lets the hand hint
 * fill the stars, and touchStar then sets a real rating by touching the bar. The tests read the
 * activity's fields (ratingBar, rating, handAnimation, rateFeedbackText) to check which action a
 * rating picks: feedback mail for a low rating, the store page for four stars.
 */
package com.velradex.newyear2022.exitpage_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Back on home opens the exit screen; its rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touchStar(ExitActivity exit, int star) {
        // Aims at the middle of star n, because each star takes starSize plus starsSeparation;
        // star 2 lands 1.5 of those widths from the left edge.
        float x = (star - 0.5f) * (exit.ratingBar.starSize + exit.ratingBar.starsSeparation);
        // Down then up at the same point makes a single tap.
        exit.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        exit.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    static ExitActivity openRateDialog() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.rate_us).performClick();
        // the hand moves 200 ms after the dialog opens (Robolectric plays it at once) and its end
        // fills the stars without counting as a rating
        idle(300);
        assertTrue(exit.handAnimation.hasStarted());
        // The bar shows 5 after the hint, while the stored rating stays 0, so the hint is not
        // counted as a rating.
        assertEquals(5f, exit.ratingBar.rating, 0f);
        assertEquals(0f, exit.rating, 0f);
        return exit;
    }

    @Test
    public void backOnHomeOpensExitScreenAndLeavingItFinishesHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().onBackPressed();
        ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), started.intent.getComponent().getClassName());
        // 40 is the request code home is expected to use when it starts the exit screen.
        assertEquals(40, started.requestCode);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, started.intent).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        // Handing home a RESULT_CANCELED for that request is expected to finish home as well.
        shadowOf(home.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void handFillsStarsThenALowRatingSendsFeedbackMail() {
        // a device's activity context has a display (the mail reads its size); Robolectric gives
        // its activities a real one only when asked
        System.setProperty("robolectric.createActivityContexts", "true");
        ExitActivity exit = openRateDialog();
        // Cleared at once so later activities in other tests are built without activity contexts.
        System.clearProperty("robolectric.createActivityContexts");
        long firstHint = exit.handAnimation.getStartTime();
        idle(900);
        // After 900 ms the hint has restarted, so its start time has moved forward.
        assertTrue(exit.handAnimation.getStartTime() > firstHint);

        // Two stars set rating 2, hide the hand and turn the button into the feedback button.
        touchStar(exit, 2);
        assertEquals(2f, exit.rating, 0f);
        assertEquals(View.INVISIBLE, exit.handImageView.getVisibility());
        assertEquals(exit.getString(R.string.feedback), exit.rateFeedbackText.getText().toString());

        exit.rateFeedbackText.performClick();
        // The mail goes out through a chooser, so the SEND intent is read from EXTRA_INTENT.
        Intent chooser = shadowOf(exit).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void fourStarsOpenTheStoreAndCloseStopsTheHint() {
        ExitActivity exit = openRateDialog();
        exit.rateDialog.findViewById(R.id.close_rate_dialog).performClick();
        long lastHint = exit.handAnimation.getStartTime();
        idle(2000);
        assertEquals(View.INVISIBLE, exit.handImageView.getVisibility());
        // Closing the dialog stops the hint: after 2 s the start time has not moved.
        assertEquals(lastHint, exit.handAnimation.getStartTime());

        // A fresh activity, because the first one's dialog is closed.
        exit = openRateDialog();
        touchStar(exit, 4);
        exit.rateFeedbackText.performClick();
        // Four stars lead to this app's own store page.
        assertEquals(Uri.parse("market://details?id=" + exit.getPackageName()), shadowOf(exit).getNextStartedActivity().getData());
    }
}
