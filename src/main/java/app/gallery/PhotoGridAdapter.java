/*
 * Feeds a GridView with the current album's photos. Its count and images are read from the
 * manager's photoUris at each call, so when GalleryManager replaces that list the grid shows the
 * new one on its next redraw. Each cell is made square, half the measured width of the manager's
 * main layout.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.velradex.newyear2022.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList uris;
    public final GalleryManager manager;
    public final SparseBooleanArray checkedStates;

    public PhotoGridAdapter(GalleryManager galleryManager, Context context, ArrayList uris) {
        this.manager = galleryManager;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checkedStates = new SparseBooleanArray();
        this.uris = uris;
    }


    @Override
    public final int getCount() {
        return manager.photoUris.size();
    }

    @Override
    public final Object getItem(int n) {
        return null;
    }

    @Override
    public final long getItemId(int n) {
        // The position doubles as the row id.
        return n;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewGroup) {
        final Context context = this.context;
        final GalleryManager manager = this.manager;

        if (view == null) {
            // A recycled cell view is reused as is, and only a missing one is inflated. It is
            // inflated without a parent, so the card's size is set in code below.
            view = inflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
        }

        try {
            final int measuredWidth = manager.mainLayout.getMeasuredWidth();
            // For example, a measured width of 1080 gives 540 by 540 cells; before the layout is
            // measured the width is 0, and so are the cells.
            final RelativeLayout.LayoutParams gridItem = new RelativeLayout.LayoutParams(measuredWidth / 2, measuredWidth / 2);
            CardView cardView = (CardView) view.findViewById(R.id.grid_relative);

            cardView.setLayoutParams(gridItem);

            final DrawableTypeRequest<Uri> imageRequest = Glide.with(context).
                    load((Uri) manager.photoUris.get(pos));

            imageRequest.centerCrop();
            imageRequest.placeholder(R.drawable.exit_loading);
            imageRequest.into((ImageView) view.findViewById(R.id.imageView1));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (manager.photoUris.size() > 0) {
                final DrawableTypeRequest<Uri> imageRequest = Glide.with(context).
                        load((Uri) manager.photoUris.get(0));

                imageRequest.centerCrop();
                imageRequest.placeholder(R.drawable.exit_loading);
                imageRequest.into((ImageView) view.findViewById(R.id.imageView1));
            }
        }
        return view;
    }
}
