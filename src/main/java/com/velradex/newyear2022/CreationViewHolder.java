/*
 * Holds the views of one creations grid item and sizes its image to half the screen width with 2
 * px margins. For example, a 1080 px wide display gives each image 540 px.
 */
package com.velradex.newyear2022;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.newyear2022.widget.Ratio34ImageView;

public final class CreationViewHolder extends RecyclerView.ViewHolder {
    public final Ratio34ImageView image;
    public final RelativeLayout selectedOverlay;
    public final ImageButton shareButton;

    public CreationViewHolder(CreationsAdapter adapter, View itemView) {
        super(itemView);
        this.image = (Ratio34ImageView) itemView.findViewById(R.id.creationsItemImageView);
        this.selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.selectedOverlayLayout);
        this.shareButton = (ImageButton) itemView.findViewById(R.id.shareVideo);
        // The width comes from the whole display, not from the parent RecyclerView.
        int width = (adapter.activity.getResources().getDisplayMetrics().widthPixels / 2);
        RelativeLayout.LayoutParams all = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        all.setMargins(2, 2, 2, 2);
        this.image.setLayoutParams(all);
    }
}
