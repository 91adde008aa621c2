/*
 * A long press on a creation puts CreationsActivity into selection mode and toggles that item in
 * selectedMedia. It slides the delete bar up if it is not already shown, updates the count and
 * rebinds the row. It always reports the long press as consumed.
 */
package com.velradex.newyear2022;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public final class CreationsItemLongClickListener implements View.OnLongClickListener {
    public final CreationsAdapter adapter;
    public final int position;
    /**
     * Called when a view has been clicked and held.
     *
     * @param view The view that was clicked and held.
     *
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public final boolean onLongClick(View view) {
        ArrayList<Media> mediaList = this.adapter.mediaList;
        try{
            CreationsActivity creationsActivity = this.adapter.activity;
            // Selection mode is set even if the toggle below empties the selection; unlike the
            // click handlers, this path does not turn it off again.
            creationsActivity.selectionMode = true;
            ArrayList<Media> selectedMedia = creationsActivity.selectedMedia;

            if(!selectedMedia.contains(mediaList.get(position)))
                selectedMedia.add(mediaList.get(position));
            else
                selectedMedia.remove(mediaList.get(position));

            // The slide-up plays only when the bar is hidden, so repeated long presses do not
            // replay it.
            if (creationsActivity.deleteLayout.getVisibility() != View.VISIBLE) {
                Animation slide_up = AnimationUtils.loadAnimation(creationsActivity.getApplicationContext(),
                        R.anim.slide_up);

                creationsActivity.deleteLayout.startAnimation(slide_up);
                creationsActivity.deleteLayout.setVisibility(View.VISIBLE);
            }

            creationsActivity.imagesCount.setText(String.valueOf(selectedMedia.size()));
            adapter.notifyItemRangeChanged(position,1);

        }catch (Exception e){
            e.printStackTrace();
        }

        // It returns true even after a caught exception, so the long press is always treated as
        // handled.
        return true;
    }

    public CreationsItemLongClickListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
