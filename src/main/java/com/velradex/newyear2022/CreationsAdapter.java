package com.velradex.newyear2022;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter over the media list it was given. It keeps that reference rather than a copy, so changes
 * to the list need matching adapter notifications.
 */
public final class CreationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CreationsActivity activity;
    public final ArrayList<Media> mediaList;

    /**
     * Inflates a creations item and wraps it in a new view holder.
     *
     * @param parent The RecyclerView the new view will be attached to.
     * @return A new view holder for a creations item.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.creations_item, parent, false);
        return new CreationViewHolder(this, view);
    }

    /**
     * Loads the media at the given position into the holder and wires up its
     * click, long-click and share listeners.
     *
     * @param holder   The view holder to update.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArrayList<Media> mediaList = this.mediaList;
        final CreationsActivity activity = this.activity;

        try {
            DrawableTypeRequest<Uri> result = null;
            final CreationViewHolder viewHolder;
            viewHolder = (CreationViewHolder) holder;
            result = Glide.with(activity.getApplicationContext())
                    .load(Uri.parse(mediaList.get(position).path));
            result.into(viewHolder.image);

            // Listeners are created on each bind with the current position, so a row's handlers
            // act on the position it was last bound at.
            viewHolder.itemView.setOnClickListener(new CreationsItemClickListener(this, position, 0));
            viewHolder.itemView.setOnLongClickListener(new CreationsItemLongClickListener(this, position));

            // The overlay is set both ways because a recycled holder may still show the state of
            // its previous item.
            boolean flag = activity.selectedMedia.contains(mediaList.get(position));
            if (flag) {
                viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedOverlay.setVisibility(View.GONE);
            }
            // The share button uses mode 1 and the row itself mode 0.
            viewHolder.shareButton.setOnClickListener(new CreationsItemClickListener(this, position, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public final int getItemCount() {
        // The count reads the live list size, so it follows removals made through the shared list.
        return mediaList.size();
    }

    public CreationsAdapter(CreationsActivity activity, ArrayList<Media> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }
}
