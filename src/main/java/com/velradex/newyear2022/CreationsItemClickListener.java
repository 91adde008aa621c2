/*
 * Handles clicks on RecyclerView rows, with the mode choosing the adapter type. Mode 1 is a
 * creation's share button, mode 0 a tap on a creation, and any other mode a row of an
 * AlbumAdapter. In selection mode, modes 0 and 1 toggle the item in selectedMedia, update the
 * count and rebind the row. When the selection empties, they also end selection mode and slide the
 * delete bar away. Outside selection mode, share shows an interstitial that opens sharing when
 * closed, and a tap runs a DelayedClickRunnable 150 ms later. An album click marks that album as
 * the only selected one and loads its photos.
 */
package com.velradex.newyear2022;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AlbumAdapter;
import app.gallery.AlbumItem;
import app.gallery.GalleryManager;

import tasks.DelayedClickRunnable;

import java.util.ArrayList;

public final class CreationsItemClickListener implements View.OnClickListener {
    /**
     * The mode decides how adapter is cast in onClick, so it must match the adapter passed in.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * The position is captured at bind time, so the adapter must rebind after list changes for it
     * to point at the right item.
     */
    public final int position;
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (mode){
            case 1:
                CreationsAdapter adapter = (CreationsAdapter) this.adapter;
                CreationsActivity activity = adapter.activity;
                if(activity.selectionMode) {
                    // Membership and removal rely on Media equality through ArrayList.contains and
                    // remove.
                    if (activity.selectedMedia.contains(adapter.mediaList.get(position))) {
                        activity.selectedMedia.remove(adapter.mediaList.get(position));
                    } else {
                        activity.selectedMedia.add(adapter.mediaList.get(position));
                    }
                    activity.imagesCount.setText(String.valueOf(activity.selectedMedia.size()));
                    // Rebinding this one row makes onBindViewHolder show or hide its selection
                    // overlay.
                    adapter.notifyItemRangeChanged(position, 1);
                    // As a tap on the item does, deselecting the last one ends selection mode.
                    if (activity.selectedMedia.size() == 0) {
                        activity.selectionMode = false;
                        if (activity.deleteLayout.getVisibility() == View.VISIBLE) {
                            activity.deleteLayout.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_down));
                            activity.deleteLayout.setVisibility(View.GONE);
                        }
                    }
                } else{
                    // The share screen itself is opened by ShareAdClosedListener once the ad
                    // closes.
                    FaceMorphingApplication.instance.adsManager.showInterstitialAd(new ShareAdClosedListener(adapter, position), 2);
                }
                break;
            case 0:
                try {
                    CreationsAdapter creationsAdapter = (CreationsAdapter) this.adapter;
                    ArrayList<Media> mediaList = creationsAdapter.mediaList;

                    CreationsActivity creationsActivity = creationsAdapter.activity;
                    if (!creationsActivity.selectionMode) {
                        // The Handler is created on the clicking thread's looper, and the runnable
                        // fires there after 150 ms.
                        new Handler().postDelayed(new DelayedClickRunnable(position, 1, creationsAdapter), 150);
                    } else {

                        // This is the same toggle as the share button's selection-mode branch, so
                        // either control changes the selection.
                        ArrayList<Media> selectedMedia = creationsActivity.selectedMedia;

                        if (selectedMedia.contains(mediaList.get(position))) {
                            selectedMedia.remove(mediaList.get(position));
                        } else {
                            selectedMedia.add(mediaList.get(position));
                        }
                        creationsActivity.imagesCount.setText(String.valueOf(selectedMedia.size()));
                        creationsAdapter.notifyItemRangeChanged(position, 1);
                        if (selectedMedia.size() == 0) {
                            creationsActivity.selectionMode = false;
                            if (creationsActivity.deleteLayout.getVisibility() == View.VISIBLE) {
                                Animation slide_down = AnimationUtils.loadAnimation(creationsActivity.getApplicationContext(),
                                        R.anim.slide_down);
                                creationsActivity.deleteLayout.startAnimation(slide_down);
                                creationsActivity.deleteLayout.setVisibility(View.GONE);
                            }
                        }   
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                // The cast sits outside the try, so a non-AlbumAdapter here throws instead of
                // being logged.
                GalleryManager manager = ((AlbumAdapter) this.adapter).manager;

                try{
                    // Clicks change nothing unless the manager's loadingAlbums flag is set.
                    if(manager.loadingAlbums){
                        ArrayList<AlbumItem> tempAlbums = manager.albums;
                        if(tempAlbums != null && tempAlbums.size() > 0){
                            // Every album is cleared before the tapped one is set, so exactly one
                            // album stays selected.
                            for (int i = 0; i<tempAlbums.size(); i++){
                                tempAlbums.get(i).selected = false;
                            }
                            tempAlbums.get(position).selected = true;
                            if (manager.albumAdapter != null){
                                // The whole album list is redrawn, because the selection may have
                                // moved from any row.
                                manager.albumAdapter.notifyDataSetChanged();
                            }

                        }
                        // Photos are loaded for the tapped album's bucketId.
                        manager.loadPhotos(tempAlbums.get(position).bucketId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }

    public CreationsItemClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }
}
