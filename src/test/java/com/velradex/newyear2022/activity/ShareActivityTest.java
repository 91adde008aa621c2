/*
 * Robolectric tests for ShareActivity: one checks that a list of Media survives a Parcel round
 * trip, the other taps each share target and inspects the intent it starts. The helper tap drives
 * a button's bounce animation to its end by hand and drains the main looper, so whatever the
 * activity starts once the bounce ends becomes visible to the shadow. assertSends then checks the
 * SEND intent every target must carry: video type, the test's VIDEO uri as stream, and the
 * expected package.
 */
package com.velradex.newyear2022.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.velradex.newyear2022.Media;
import com.velradex.newyear2022.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    static final Uri VIDEO = Uri.parse("content://media/external/video/media/9");

    /** Taps a target, lets its bounce end, and returns what it started. */
    static Intent tap(ShareActivity share, int id) {
        View button = share.findViewById(id);
        button.performClick();
        Animation bounce = button.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first call at now fixes the animation's start time, and the call one millisecond
        // past the duration makes it end, which fires its end callback.
        bounce.getTransformation(now, new Transformation());
        bounce.getTransformation(now + bounce.getDuration() + 1, new Transformation());
        // Work the activity queued from the animation's end runs only when the main looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started, which the missing-app case relies on.
        return shadowOf(share).getNextStartedActivity();
    }

    static void assertSends(Intent send, String packageName) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        assertEquals("video/*", send.getType());
        assertEquals(VIDEO, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMediaWithoutIdLeavesTheNextOneInTheParcelWhole() {
        Media first = new Media();
        first.path = "content://media/external/video/media/8";
        Media second = new Media();
        second.path = VIDEO.toString();
        second.id = 9L;
        Parcel parcel = Parcel.obtain();
        // The first Media has a null id, so its write must still leave the parcel aligned for the
        // second one to read back with path and id 9.
        parcel.writeTypedList(Arrays.asList(first, second));
        // Reading starts where the write ended unless the position is reset to the start.
        parcel.setDataPosition(0);
        List<Media> read = parcel.createTypedArrayList(Media.CREATOR);
        parcel.recycle();

        assertNull(read.get(0).id);
        assertEquals(VIDEO.toString(), read.get(1).path);
        assertEquals(Long.valueOf(9), read.get(1).id);
    }

    @Test
    public void eachTargetSendsTheVideoOrSaysItsAppIsMissing() {
        // Only these three packages are installed, so the target behind shareTwitter stays
        // missing.
        for (String app : new String[]{"com.facebook.katana", "com.whatsapp", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Media media = new Media();
        media.path = VIDEO.toString();
        media.id = 9L;
        Bundle extras = new Bundle();
        extras.putParcelable("media_object", media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtras(extras);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Started with only a media extra, the delete button is expected to be hidden.
        assertEquals(View.GONE, share.findViewById(R.id.shareDelete).getVisibility());

        Intent facebook = tap(share, R.id.shareFacebook);
        // This target wraps its package-bound SEND in a chooser, so the inner intent is checked
        // through EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, facebook.getAction());
        assertSends(facebook.getParcelableExtra(Intent.EXTRA_INTENT), "com.facebook.katana");
        assertSends(tap(share, R.id.shareWhatsapp), "com.whatsapp");
        assertSends(tap(share, R.id.shareInstagram), "com.instagram.android");
        Intent more = tap(share, R.id.shareMore);
        // The more button also uses a chooser, but its SEND names no package.
        assertSends(more.getParcelableExtra(Intent.EXTRA_INTENT), null);

        // A target whose app is absent starts nothing, shows a toast and is expected to leave
        // pendingAction back at 0.
        assertNull(tap(share, R.id.shareTwitter));
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, share.pendingAction);
    }
}
