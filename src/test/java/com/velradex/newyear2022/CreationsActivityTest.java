/*
 * Drives CreationsActivity under Robolectric against a content provider registered for the "media"
 * authority. That provider holds three video rows, two of them in the FaceMorphing bucket. Every
 * test opens the screen through open(), which waits until the list has loaded, and then checks the
 * listing, a single delete, a multiple delete, opening a row in the share screen and the banner.
 * Videos answers only the bucket query and deletes by id, so a delete shows up both in the adapter
 * count and in videos.rows. The @After step turns ad fill off again, so the banner test's fill
 * does not carry into later tests.
 */
package com.velradex.newyear2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.velradex.newyear2022.activity.MainActivity;
import com.velradex.newyear2022.activity.ShareActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CreationsActivityTest {

    /** Robolectric's MediaStore: video rows {id, bucket}, answering the bucket query and deletes. */
    public static class Videos extends MediaRows {
        /**
         * A row matches only when the trimmed selection is exactly "bucket_display_name=?" and the
         * row's second column equals args[0]. Matching rows keep their id and get empty or zero
         * filler for the other columns. MatrixCursor.addRow needs as many values as the projection
         * has columns, so only a five-column projection works here. A query for "FaceMorphing"
         * returns ids 7 and 9.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                if (selection.trim().equals("bucket_display_name=?") && row[1].equals(args[0])) {
                    cursor.addRow(new Object[]{row[0], "", "", 0, 0});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // parseId reads the trailing number of the URI, so .../video/media/9 gives 9. The rows
            // hold Integer ids, which are unboxed to int and then widened to compare with the
            // long. A cast straight from Object to long would throw. The method reports 1 when a
            // row was removed and 0 when none matched.
            long id = ContentUris.parseId(uri);
            return rows.removeIf(row -> (long) (int) row[0] == id) ? 1 : 0;
        }

        /** MediaStore.createDeleteRequest: the user's prompt, as a PendingIntent. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name and arguments are ignored: every call gets the same immutable
            // PendingIntent, wrapping an empty Intent, under EXTRA_RESULT. This gives the activity
            // something to launch as the user's delete prompt.
            Bundle result = new Bundle();
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    /**
     * A new provider is built in every setUp. Tests read its rows to see whether a delete actually
     * reached the provider.
     */
    private Videos videos;

    @Before
    public void setUp() {
        videos = Robolectric.buildContentProvider(Videos.class).create("media").get();
        // Ids 7 and 9 share the FaceMorphing bucket and 8 does not, so the expected list holds 7
        // then 9, and id 8 shows that the bucket filter applies.
        videos.rows.add(new Object[]{7, "FaceMorphing"});
        videos.rows.add(new Object[]{8, "Camera"});
        videos.rows.add(new Object[]{9, "FaceMorphing"});
    }

    @After
    public void noFill() {
        // setFill is called on the class, so its state outlives the test. Without this reset, the
        // banner test's true would leak into the tests that follow.
        MobileAds.setFill(false);
    }

    static void idle() {
        // idleFor moves the paused main-looper clock forward by 200 ms. That runs tasks posted
        // with a delay inside that window, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Started as home starts it; waits for MediaLoadTask to list the videos. */
    private CreationsActivity open() throws InterruptedException {
        // setup() runs create, start, resume and visible. Thread.sleep gives work on other threads
        // real time, and idle() delivers what they post to the main looper. This repeats up to 100
        // times, about two seconds of sleeps, until mediaAdapter is set. The last idle lets the
        // RecyclerView lay out its rows.
        CreationsActivity activity = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.mediaAdapter == null; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return activity;
    }

    private static View row(CreationsActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // then .itemView throws. So this is usable only after open() and only for existing
        // positions.
        return activity.creationsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheTwoFaceMorphingVideos() throws Exception {
        CreationsActivity activity = open();

        assertEquals(2, activity.mediaAdapter.getItemCount());
        // Two child views mean both rows were actually laid out, not just counted. The paths are
        // external video content URIs built from ids 7 and 9.
        assertEquals(2, activity.creationsRecyclerView.getChildCount());
        assertEquals("content://media/external/video/media/7", activity.mediaList.get(0).path);
        assertEquals("content://media/external/video/media/9", activity.mediaList.get(1).path);
        assertEquals(View.GONE, activity.noVideosImage.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void longPressSelectsOneAndDeleteRemovesIt() throws Exception {
        CreationsActivity activity = open();

        // A long press on position 1 (id 9) enters selection mode with that row selected, so the
        // counter reads "1".
        row(activity, 1).performLongClick();
        assertTrue(activity.selectionMode);
        assertEquals(View.VISIBLE, activity.deleteLayout.getVisibility());
        assertEquals("1", activity.imagesCount.getText().toString());

        activity.deleteLayout.performClick();
        assertTrue(activity.deleteDialog.isShowing());
        activity.deleteDialog.findViewById(R.id.videosYesDeleteButton).performClick();
        idle();

        assertEquals(1, activity.mediaAdapter.getItemCount());
        assertEquals("content://media/external/video/media/7", activity.mediaList.get(0).path);
        // Three rows minus id 9 leaves two, which shows that the single delete went through the
        // provider itself, with no prompt to the user.
        assertEquals(2, videos.rows.size());
        assertFalse(activity.selectionMode);
        assertEquals(View.GONE, activity.deleteLayout.getVisibility());
    }

    @Test
    public void deletingSeveralAsksTheUserOnceThenDropsThemAll() throws Exception {
        CreationsActivity activity = open();
        // The long press starts selection mode, so the plain click on the other row adds it to the
        // selection instead of opening it.
        row(activity, 0).performLongClick();
        row(activity, 1).performClick();
        assertEquals("2", activity.imagesCount.getText().toString());

        activity.deleteDialog.findViewById(R.id.videosYesDeleteButton).performClick();
        // With two rows selected, the activity launches the PendingIntent returned by Videos.call
        // as an IntentSender request with code 40047, instead of deleting directly.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(40047, request.requestCode);

        // This delivers the result of the prompt as approved. The activity then drops both rows
        // from its list, which leaves it empty and shows noVideosImage.
        activity.onActivityResult(40047, Activity.RESULT_OK, null);
        idle();
        assertEquals(0, activity.mediaAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noVideosImage.getVisibility());
    }

    @Test
    public void tappingARowOutsideSelectionOpensItInTheShareScreen() throws Exception {
        CreationsActivity activity = open();

        // Outside selection mode, a tap starts ShareActivity for a result with code 12345,
        // carrying the row's Media under "media_object". Position 0 is id 7.
        row(activity, 0).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12345, started.requestCode);
        Media media = started.intent.getExtras().getParcelable("media_object");
        assertEquals("content://media/external/video/media/7", media.path);
    }

    @Test
    public void shareButtonOpensTheShareScreenAndADeleteThereDropsTheRow() throws Exception {
        CreationsActivity activity = open();

        row(activity, 1).findViewById(R.id.shareVideo).performClick();
        ShadowActivity.IntentForResult started = null;
        // The start does not happen during the click, so the loop polls up to 100 times, 20 ms
        // apart.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(started);
        assertEquals(12345, started.requestCode);
        assertEquals(ShareActivity.class.getName(), started.intent.getComponent().getClassName());

        // Building ShareActivity from the captured intent gives it exactly the extras that
        // CreationsActivity sent, so its videoUri comes from id 9's path.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started.intent).setup().get();
        assertEquals(Uri.parse("content://media/external/video/media/9"), share.videoUri);
        share.findViewById(R.id.shareDelete).performClick();
        assertTrue(share.isFinishing());
        // The share screen's delete removed id 9 from the provider directly and finished that
        // screen.
        assertEquals(2, videos.rows.size());

        // receiveResult hands ShareActivity's result code and data to CreationsActivity as if it
        // returned from that screen. The activity then drops the deleted row, and only id 7 is
        // left.
        shadowOf(activity).receiveResult(started.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        idle();
        assertEquals(1, activity.mediaAdapter.getItemCount());
        assertEquals("content://media/external/video/media/7", activity.mediaList.get(0).path);
    }

    @Test
    public void withFillTheLoadedBannerShowsInItsContainerAndWithoutFillNoneDoes() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup(); // home gathers consent, starts ads, sizes the banner
        idle();
        // Without fill, adView is still created, but nothing is added to bannerContainer.
        CreationsActivity unfilled = open();
        assertNotNull(unfilled.adView);
        assertEquals(0, unfilled.bannerContainer.getChildCount());

        // With fill on before the second open, the loaded ad view itself becomes the container's
        // only child and is visible.
        MobileAds.setFill(true);
        CreationsActivity activity = open();
        assertEquals(1, activity.bannerContainer.getChildCount());
        assertSame(activity.adView, activity.bannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
