/*
 * Handles the CreationsActivity buttons through a fixed action code: 0 goes back, 1 shows the
 * delete dialog, 2 dismisses it, and any other code confirms deletion of selectedMedia. Deletion
 * reads and changes the activity's shared mediaList, selectedMedia, selectionMode, deleteLayout
 * and adapter. A single item first asks AndroidVersionChecker.requestDelete for a system prompt.
 * If none comes back, the item is removed from the list and adapter at once and its path is
 * rescanned. Several items go into one MediaStore delete request on R and later, or are handled
 * one by one before that.
 */
package com.velradex.newyear2022;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.context.AndroidVersionChecker;

import java.util.ArrayList;

final public class CreationsActionListener implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 are matched exactly; any other value takes the delete path.
     */
    final public int action;
    final public CreationsActivity activity;

    public CreationsActionListener(CreationsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                this.activity.onBackPressed();
                break;
            case 1: {
                try {
                    Dialog dialog = this.activity.deleteDialog;
                    // The isShowing check keeps a second tap from showing the dialog again.
                    if (dialog != null && !dialog.isShowing()) {
                        this.activity.deleteDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    Dialog dialog = this.activity.deleteDialog;
                    if (dialog != null && dialog.isShowing()) {
                        this.activity.deleteDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    Dialog dialog = this.activity.deleteDialog;
                    // The confirm dialog is closed before any deletion starts.
                    if (dialog != null && dialog.isShowing()) {
                        this.activity.deleteDialog.dismiss();
                    }
                    int deleteIndex = 0;
                    // With an empty selection neither branch runs and only the dialog is
                    // dismissed.
                    if (this.activity.selectedMedia.size() == 1){
                        // The position is found before removal, because the adapter notifications
                        // need it.
                        deleteIndex = this.activity.mediaList.indexOf(activity.selectedMedia.get(0));
                        IntentSender sender = AndroidVersionChecker.requestDelete(this.activity.getApplicationContext(), this.activity.selectedMedia.get(0));
                        if(sender != null) {
                            // When a system prompt is launched, the list and selection are left as
                            // they are here; the outcome arrives through the activity's result for
                            // code 40046.
                            this.activity.startIntentSenderForResult(sender, 40046, null, 0, 0, 0, null);
                        }else {
                            // The path is read before the entry is removed, so it can be rescanned
                            // afterwards.
                            String videoPath = this.activity.mediaList.get(deleteIndex).path;
                            this.activity.mediaList.remove(deleteIndex);
                            activity.mediaAdapter.notifyItemRemoved(deleteIndex);
                            // The rows from the removed position onward are rebound, so their
                            // listeners pick up the new positions that were captured at bind time.
                            activity.mediaAdapter.notifyItemRangeChanged(deleteIndex, this.activity.mediaList.size());
                            this.activity.selectedMedia.clear();

                            Toast.makeText(this.activity.getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                            // Leaving selection mode makes item taps open items again instead of
                            // toggling them.
                            this.activity.selectionMode = false;
                            if (activity.deleteLayout.getVisibility() == View.VISIBLE) {
                                Animation slide_down = AnimationUtils.loadAnimation(this.activity.getApplicationContext(),
                                        R.anim.slide_down);

                                this.activity.deleteLayout.startAnimation(slide_down);
                                this.activity.deleteLayout.setVisibility(View.GONE);
                            }

                            // When the last item is deleted, the empty-state image is shown.
                            if (this.activity.mediaList.size() == 0) {
                                activity.noVideosImage.setVisibility(View.VISIBLE);
                            }
                            // Rescanning the deleted path lets the media store drop its entry.
                            new MediaScannerClient(this.activity.getApplicationContext(), videoPath);
                        }
                    }else if(this.activity.selectedMedia.size() > 1){
                        // On R and later all selected items go into one
                        // MediaStore.createDeleteRequest, so one system prompt covers the batch;
                        // the result returns under request code 40047.
                        if(AndroidVersionChecker.isAtLeastSdk(Build.VERSION_CODES.R)){
                            IntentSender intentSender;
                            Context applicationContext = this.activity.getApplicationContext();
                            try{
                                ArrayList<Uri> uriList = new ArrayList<>();
                                for(Media item: this.activity.selectedMedia){
                                    // Each stored path is parsed as a URI for the delete request.
                                    uriList.add(Uri.parse(item.path));
                                }
                                intentSender = MediaStore.createDeleteRequest(applicationContext.getContentResolver(), uriList).getIntentSender();
                            }catch (Exception e){
                                intentSender = null;
                                e.printStackTrace();
                            }
                            if (intentSender != null){
                                this.activity.startIntentSenderForResult(intentSender, 40047, null, 0, 0, 0, null);
                            }

                        }else{
                            // Below R items are handled one at a time. The index is looked up
                            // again on each pass because earlier removals shift later positions in
                            // mediaList.
                            for(int i= 0;  i<  this.activity.selectedMedia.size(); i++){
                                int index = this.activity.mediaList.indexOf(activity.selectedMedia.get(i));
                                IntentSender sender = AndroidVersionChecker.requestDelete(this.activity.getApplicationContext(), this.activity.selectedMedia.get(i));
                                // An item is removed locally only when requestDelete gives no
                                // sender; items that get a sender are left in mediaList by this
                                // loop.
                                if(sender == null){
                                    String videoPath = this.activity.mediaList.get(index).path;
                                    this.activity.mediaList.remove(index);
                                    activity.mediaAdapter.notifyItemRemoved(index);
                                    activity.mediaAdapter.notifyItemRangeChanged(index, this.activity.mediaList.size());

                                    new MediaScannerClient(this.activity.getApplicationContext(), videoPath);
                                }

                            }
                            // The selection is cleared once, after every selected item has been
                            // processed.
                            this.activity.selectedMedia.clear();

                            Toast.makeText(this.activity.getApplicationContext(), "Files deleted successfully", Toast.LENGTH_SHORT).show();
                            this.activity.selectionMode = false;
                            if (activity.deleteLayout.getVisibility() == View.VISIBLE) {
                                Animation slide_down = AnimationUtils.loadAnimation(this.activity.getApplicationContext(),
                                        R.anim.slide_down);

                                this.activity.deleteLayout.startAnimation(slide_down);
                                this.activity.deleteLayout.setVisibility(View.GONE);
                            }

                            if (this.activity.mediaList.size() == 0) {
                                activity.noVideosImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }
}
