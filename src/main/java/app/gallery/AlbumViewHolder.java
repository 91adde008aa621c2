/*
 * Looks up the three views of an album row once, when the row is inflated, so binding can reuse
 * them without searching the layout again.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.newyear2022.R;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final TextView albumNameView;
    public final ImageView imageView;
    public final LinearLayout folderLayout;

    public AlbumViewHolder(View view) {
        super(view);
        // Each lookup gives null if the id is absent from the inflated layout, and binding code
        // then fails on that view.
        this.imageView = (ImageView) view.findViewById(R.id.imageView1);
        this.albumNameView = (TextView) view.findViewById(R.id.albumName);
        this.folderLayout = (LinearLayout) view.findViewById(R.id.folder_back);
    }
}
