package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.h1_2;

import com.velradex.newyear2022.CreationsItemClickListener;
import com.velradex.newyear2022.R;

import imaging.ImageLoader;
import imaging.ImageRequest;

import java.util.ArrayList;

/**
 * RecyclerView adapter over the albums list it is given. It keeps that same list object, so it
 * follows changes made to it.
 */
public final class AlbumAdapter extends h0_2 {
    public final Context context;
    public final ArrayList albums;
    public final GalleryManager manager;

    public AlbumAdapter(GalleryManager galleryManager, Context context, ArrayList albums) {
        this.manager = galleryManager;
        this.context = context;
        LayoutInflater.from(this.context);
        this.albums = albums;
    }

    @Override
    public final int a() {
        return this.albums.size();
    }

    @Override
    public final void c(h1_2 holder, int n) {
        final AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        ArrayList mAlbums = this.albums;

        boolean isSelected;
        try {
            // An out-of-range position is logged, and the row is left with whatever the recycled
            // view showed.
            isSelected = ((AlbumItem)mAlbums.get(n)).selected;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        LinearLayout folderLayout = viewHolder.folderLayout;
        try {
            // The background is set or cleared on every bind, because a recycled view keeps the
            // previous row's background.
            if (isSelected) {
                folderLayout.setBackgroundResource(R.drawable.my_bg1);
            } else {
                folderLayout.setBackgroundColor(0);
                this.manager.getClass();
            }

            ImageRequest imageRequest =
                    ImageLoader.with(context)
                            .load(
                                    ((AlbumItem) albums.get(n)).uri);

            imageRequest.applyOptions();
            imageRequest.into(viewHolder.imageView);
            TextView albumNameView = viewHolder.albumNameView;
            albumNameView.setText(((AlbumItem)albums.get(n)).bucketName);
            // A new listener is made on each bind so it carries this row's position n.
            folderLayout.setOnClickListener(new CreationsItemClickListener(this, n, 2));

        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    @Override
    public final h1_2 d(RecyclerView recyclerView) {
        // The view is inflated with the RecyclerView as parent for its layout params, but not
        // attached; the RecyclerView attaches it itself.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.grid_collage_row_album_item, recyclerView, false);
        final AlbumViewHolder viewHolder = new AlbumViewHolder(inflate);
        this.manager.getClass();
        return viewHolder;
    }
}
