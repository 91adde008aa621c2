/*
 * Runs after the share interstitial closes. It clears the activity's selection, records the
 * position on the activity, and opens ShareActivity for the Media at that position with request
 * code 12345.
 */
package com.velradex.newyear2022;

import android.content.Intent;
import android.os.Bundle;

import app.ads.AdClosedListener;

import com.velradex.newyear2022.activity.ShareActivity;

public final class ShareAdClosedListener implements AdClosedListener {
    public final CreationsAdapter adapter;
    public final int position;

    @Override
    public final void onAdClosed() {
        CreationsActivity creationsActivity = this.adapter.activity;
        int position = this.position;

        try {
            CreationsActivity activity = creationsActivity;
            // The selection is cleared so the creations screen is not left with stale selected
            // items after sharing.
            activity.selectedMedia.clear();
            Intent intent = new Intent(activity.getApplicationContext(), ShareActivity.class);
            Bundle extras = new Bundle();
            // The Media object is sent as a Parcelable under "media_object", and isFrom is set to
            // true.
            extras.putParcelable("media_object", adapter.mediaList.get(position));
            intent.putExtras(extras);
            intent.putExtra("isFrom", true);
            // The position is kept on the activity so it can be used when the result for code
            // 12345 returns.
            activity.position = position;
            activity.startActivityForResult(intent, 12345);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ShareAdClosedListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
