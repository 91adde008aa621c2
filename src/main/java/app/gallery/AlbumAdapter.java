/*
 * Shows one row per album in a RecyclerView, with a cover image loaded through Glide, the album
 * name and a highlight on the selected album. It keeps the list reference it was given and reads
 * from it whenever rows are bound. Row taps are reported through CreationsItemClickListener along
 * with the row position.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.newyear2022.CreationsItemClickListener;
import com.velradex.newyear2022.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
    public final Context context;
    /**
     * Items are AlbumItem objects, and because the list is raw-typed each read casts.
     */
    public final ArrayList albums;
    public final GalleryManager manager;

    public AlbumAdapter(GalleryManager galleryManager, Context context, ArrayList albums) {
        this.manager = galleryManager;
        this.context = context;
        LayoutInflater.from(this.context);
        this.albums = albums;
    }

    @Override
    public final int getItemCount() {
        return this.albums.size();
    }

    @Override
    public final void onBindViewHolder(AlbumViewHolder holder, int n) {
        final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        ArrayList mAlbums = this.albums;

        boolean isSelected;
        // A bad position or a non-AlbumItem entry ends binding early, so the recycled row keeps
        // whatever it last showed.
        try {
            isSelected = ((AlbumItem)mAlbums.get(n)).selected;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LinearLayout folderLayout = viewHolder.folderLayout;
        try {
            // Both branches set the background because rows are reused; without the reset, a row
            // that once showed the selected album would keep its highlight.
            if (isSelected) {
                folderLayout.setBackgroundResource(R.drawable.my_bg1);
            } else {
                folderLayout.setBackgroundColor(0);
                this.manager.getClass();
            }

            DrawableRequestBuilder<android.net.Uri> imageRequest =
                    Glide.with(context)
                            .load(
                                    ((AlbumItem) albums.get(n)).uri);

            imageRequest.centerCrop();
            imageRequest.into(viewHolder.imageView);
            TextView albumNameView = viewHolder.albumNameView;
            albumNameView.setText(((AlbumItem)albums.get(n)).bucketName);
            // The listener captures the position at bind time, and each rebind replaces it with a
            // new one.
            folderLayout.setOnClickListener(new CreationsItemClickListener(this, n, 2));

        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    @Override
    public final AlbumViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.grid_collage_row_album_item, recyclerView, false);
        final AlbumViewHolder viewHolder = new AlbumViewHolder(inflate);
        this.manager.getClass();
        return viewHolder;
    }
}
