/*
 * Drives the image picker screen: it reads albums and photos from MediaStore, keeps the current
 * album and its photo URIs, and updates the album list and photo grid inside the given container.
 * The constructor must find the views before loadAlbums runs, since loadAlbums checks the list
 * view and sets the grid listener. loadAlbums must also run before the AlbumAdapter is built over
 * the albums list it creates. loadPhotos replaces photoUris, the list PhotoGridAdapter reads its
 * count and images from, and switches between the grid and the empty message.
 */
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.custom_galry_multiple.GalleryActivity;

import handlers.ItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;

public final class GalleryManager {
    public String selectedBucketId;
    public GridView gridView;
    public TextView emptyView;
    public LinearLayout container;
    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public ArrayList photoUris;
    public PhotoGridAdapter photoAdapter;
    public boolean loadingAlbums;
    public AlbumAdapter albumAdapter;
    public GalleryActivity activity;
    public int selectedIndex;
    public ArrayList albums;

    /**
     * Any failure, such as a context that is not a GalleryActivity, is logged and leaves the
     * fields after the failing step unset.
     */
    public GalleryManager(Context context, LinearLayout linearLayout, String selectedBucket) {
        try {
            this.selectedBucketId = selectedBucket;
            this.container = linearLayout;
            this.activity = (GalleryActivity) context;

            this.recyclerView = container.findViewById(R.id.listViewImage);
            this.emptyView = container.findViewById(R.id.textview_no_gallery_image);
            this.mainLayout = container.findViewById(R.id.main);
            this.gridView = container.findViewById(R.id.gridGallery);
            loadAlbums();
            this.albumAdapter = new AlbumAdapter(this, container.getContext(), this.albums);
            RecyclerView rv = this.recyclerView;
            rv.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false));

            this.recyclerView.setAdapter(this.albumAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAlbums() {
        this.loadingAlbums = true;
        this.albums = new ArrayList();
        // Newest photos come first, so the first row seen for each bucket is its newest photo,
        // which becomes the album's cover.
        Cursor cursor = container.getContext().getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "bucket_display_name", "bucket_id", "date_added"},
                        null,
                        null,
                        "datetaken DESC");


        HashSet seenBucketIds = new HashSet();
        int i = 0;

        // For example, rows from buckets A, B, A give albums [A, B]; with selectedBucketId equal
        // to B, selectedIndex becomes 1.
        while(i < cursor.getCount()) {
            AlbumItem album = new AlbumItem();
            cursor.moveToPosition(i);
            int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            int bucketIdIndex = cursor.getColumnIndex("bucket_id");
            album.bucketName = cursor.getString(bucketNameIndex);
            int photoId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            album.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoId);
            album.bucketId = cursor.getString(bucketIdIndex);
            // One entry per album (bucket id), so folders that share a name each get one
            if (seenBucketIds.add(album.bucketId)) {
                // selectedIndex stays at its earlier value, 0 by default, when the given bucket is
                // not found.
                if (album.bucketId.equals(this.selectedBucketId)) {
                    // Because it is taken before the add, the size is the index the album is about
                    // to get.
                    this.selectedIndex = this.albums.size();
                }

                this.albums.add(album);
            }

            ++i;
        }
        cursor.close();

        View list = this.recyclerView;
        View grid = this.gridView;
        // Photos load only when albums exist. With none, the grid is hidden.
        if (list != null && !this.albums.isEmpty()) {
            ((AlbumItem)this.albums.get(this.selectedIndex)).selected = true;
            // If the requested bucket was not found, this opens album 0, the one holding the
            // newest photo.
            this.loadPhotos(((AlbumItem)this.albums.get(this.selectedIndex)).bucketId);
            this.gridView.setOnItemClickListener(new ItemClickListener(this, 1));
        } else {
            // Also reached when the list view was not found, even if albums exist.
            grid.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Fills photoUris with the given bucket's photos, newest first; a null bucket id gives an
     * empty list and shows the empty message.
     */
    public final void loadPhotos(String bucketId) {
        TextView empty = emptyView;
        GridView grid = this.gridView;


        try {

            this.selectedBucketId = bucketId;

            Cursor cursor = null;
            if (bucketId != null) {
                // The bucket id is passed as a selection argument, not joined into the query text.
                cursor = this.container.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "bucket_id=?", new String[]{this.selectedBucketId}, "datetaken DESC");
            }

            // A new list replaces the old one rather than clearing it, and PhotoGridAdapter sees
            // it because it reads manager.photoUris on each call.
            this.photoUris = new ArrayList();
            if (cursor != null) {
                int i = 0;
                while(true) {
                    if (i >= cursor.getCount()) {
                        cursor.close();
                        break;
                    }

                    cursor.moveToPosition(i);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    this.photoUris.add(uri);
                    ++i;
                }
            }

            // The grid is shown first and hidden again below only if no photos were found.
            empty.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());

            // The job runs on the main thread 300 ms later, after this method has returned and the
            // list is filled.
            handler.postDelayed(new tasks.PostedJobRunnable(this, 6), 300L);

            if (this.photoUris != null) {
                int size = this.photoUris.size();
                if (size > 0) {
                    return;
                }
            }

            empty.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the grid's space in the layout, unlike GONE.
            grid.setVisibility(View.INVISIBLE);
        }
        catch (Exception e) {
            // A failure here, for example a missing view, leaves visibility in whatever state it
            // had reached.
            e.printStackTrace();
        }


    }
}
