/*
 * Shows saved creations in a two-column grid and drops entries from it after deletions finish in
 * other screens. onCreate wires the views, starts a MediaLoadTask on this activity and builds the
 * delete dialog. onActivityResult then removes deleted entries from mediaList, notifies
 * mediaAdapter and toggles the empty-state image. mediaList and selectedMedia are shared state:
 * selection mode collects items in selectedMedia, and the back button or a finished delete clears
 * it. onDestroy releases the weak activity reference, the load task and the banner ad.
 */
package com.velradex.newyear2022;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaLoadTask;
import app.context.AndroidVersionChecker;

import com.google.android.gms.ads.AdView;
import com.velradex.newyear2022.activity.ShareActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CreationsActivity extends base.BaseActivity {

    public ImageView noVideosImage;
    /**
     * Backs the grid; every removal here is paired with an adapter notification at the same index.
     */
    public final ArrayList<Media> mediaList = new ArrayList<>();
    public final ArrayList<Media> selectedMedia = new ArrayList<>();
    public CreationsAdapter mediaAdapter;
    public RecyclerView creationsRecyclerView;
    public TextView imagesCount;
    public boolean selectionMode = false;
    public RelativeLayout deleteLayout;
    public Dialog deleteDialog;
    public AdView adView;
    public FrameLayout bannerContainer;
    /**
     * Index in mediaList of the item handled when result 12345 reports a deleted file.
     */
    public int position;
    public ProgressBar progressBar;
    public MediaLoadTask loadTask;
    /**
     * Lets the delete dialog use this activity without holding it strongly; cleared in onDestroy.
     */
    public WeakReference activityRef;

    public static final int defaultIndex = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null && ShareActivity.fileDeleted) {
                    try {
                        // The entry at position is appended and the index is taken from the first
                        // selected element, so this relies on selectedMedia being empty
                        // beforehand.
                        selectedMedia.add(mediaList.get(position));
                        int index = mediaList.indexOf(selectedMedia.get(defaultIndex));
                        String path = mediaList.get(index).path;
                        mediaList.remove(index);
                        mediaAdapter.notifyItemRemoved(index);
                        // Rows from index onward are rebound so their shown positions follow the
                        // shift, e.g. removing index 1 of 5 reports a removal at 1 and changes
                        // starting at 1.
                        mediaAdapter.notifyItemRangeChanged(index, mediaList.size());

                        selectedMedia.clear();

                        // Uses the path read before the entry left the list.
                        new MediaScannerClient(getApplicationContext(), path);
                        Toast.makeText(getApplicationContext(), "Delete File Successfully", Toast.LENGTH_LONG).show();

                        if (mediaList.size() == 0)
                            noVideosImage.setVisibility(View.VISIBLE);
                        else
                            noVideosImage.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Checked even when nothing was removed, so an already empty adapter still shows
                // the empty-state image.
                if (mediaAdapter.getItemCount()==0) {
                    noVideosImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            try {
                // Single-item delete: the list changes only when requestDelete returns null, and
                // only the first selected item is removed.
                if (requestCode == 40046 && resultCode == Activity.RESULT_OK) {
                    // An empty selection makes get(0) throw; the outer catch prints it and the
                    // list stays unchanged.
                    if (AndroidVersionChecker.requestDelete(getApplicationContext(), selectedMedia.get(0)) == null) {
                        try {
                            int index = mediaList.indexOf(selectedMedia.get(0));
                            mediaList.remove(index);
                            mediaAdapter.notifyItemRemoved(index);
                            mediaAdapter.notifyItemRangeChanged(index, mediaList.size());
                            selectedMedia.clear();

                            Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();

                            selectionMode = false;
                            if (deleteLayout.getVisibility() == View.VISIBLE) {
                                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                                deleteLayout.startAnimation(animation);
                                deleteLayout.setVisibility(View.GONE);
                            }
                            if (mediaList.size() == 0)
                                noVideosImage.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestCode == 40047 && resultCode == Activity.RESULT_OK) {
                    // indexOf is recomputed each pass because every removal shifts later items
                    // down; an item missing from the list gives -1, remove then throws, and the
                    // outer catch ends the loop with the selection kept.
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        int index = mediaList.indexOf(selectedMedia.get(i));
                        mediaList.remove(index);
                        mediaAdapter.notifyItemRemoved(index);
                        mediaAdapter.notifyItemRangeChanged(index, mediaList.size());
                    }
                    selectedMedia.clear();
                    Toast.makeText(getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                    selectionMode = false;
                    // Hides the delete bar with a slide-down animation only if it is showing, as
                    // the single-delete path and back handling also do.
                    if (deleteLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                        deleteLayout.startAnimation(animation);
                        deleteLayout.setVisibility(View.GONE);
                    }
                    if (mediaList.size() == 0)
                        noVideosImage.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While selecting, back cancels the selection instead of closing the activity.
        if (selectionMode) {

            try {
                // leave selection mode and refresh the previously selected items
                for (Media media : selectedMedia) {
                    // Runs before the clear because it needs the selected items; each one rebinds
                    // its own row.
                    mediaAdapter.notifyItemRangeChanged(mediaList.indexOf(media), 1);
                }
                selectedMedia.clear();
                selectionMode = false;
                if (deleteLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    deleteLayout.startAnimation(animation);
                    deleteLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            super.onBackPressed();
        }
    }



    /**
     * Builds a title-less dialog with a transparent background but does not show it; its no and
     * yes buttons get listeners tagged 2 and 3. activityRef must already be set, since the dialog
     * is created from its referent.
     */
    public final void showDeleteDialog() {
        deleteDialog = new Dialog((Context) activityRef.get());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (deleteDialog.getWindow() != null)
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.setContentView(R.layout.creations_delete_confirmation_dialog_layout);
        deleteDialog.findViewById(R.id.videosNoDeleteButton).setOnClickListener(new CreationsActionListener(this, 2));
        deleteDialog.findViewById(R.id.videosYesDeleteButton).setOnClickListener(new CreationsActionListener(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);
        // All setup shares one try, so a failing step skips the rest and only prints the stack
        // trace.
        try {
            bannerContainer = findViewById(R.id.ad_view_container);
            // Must be set before showDeleteDialog below, which reads it.
            activityRef = new WeakReference(this);
            noVideosImage = findViewById(R.id.noVideosImageView);
            creationsRecyclerView = findViewById(R.id.creationsRecyclerView);
            imagesCount = findViewById(R.id.imagesCount);
            AppCompatImageView backArrow = findViewById(R.id.toolbarBackBtn);
            deleteLayout = findViewById(R.id.deleteLayout);
            progressBar = findViewById(R.id.progress_bar);

            // Two columns per row.
            creationsRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            loadTask = new MediaLoadTask(CreationsActivity.this);
            loadTask.execute();
            // The dialog is built once here and reused for later delete prompts.
            showDeleteDialog();
            backArrow.setOnClickListener(new CreationsActionListener(this, 0));
            deleteLayout.setOnClickListener(new CreationsActionListener(this, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (activityRef != null) {
                // Clearing drops the reference to this activity; the null checks cover an onCreate
                // that failed before these fields were set.
                activityRef.clear();
                activityRef = null;
            }
            // Stops the load started in onCreate.
            if (loadTask != null)
                loadTask.cancel(true);

            if (bannerContainer != null)
                bannerContainer.removeAllViews();

            if (adView != null) {
                adView.destroy();
                adView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
