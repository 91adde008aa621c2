/*
 * Robolectric tests for GalleryActivity with a fake image MediaStore. Each test fills the Images
 * provider's rows, opens the activity, waits for the grid, then taps albums or photos. Albums come
 * from the unfiltered query and the grid from the bucket_id query, so the expected album list and
 * photo uris follow directly from the rows given. The final test also covers the Android 13 path
 * that requests permission again and reloads the open album.
 */
package com.velradex.newyear2022.custom_galry_multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velradex.newyear2022.MediaRows;
import com.velradex.newyear2022.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** Robolectric's MediaStore: image rows, newest first, answering the gallery's two queries. */
    public static class Images extends MediaRows {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, uri and sort are ignored: rows always come back in the order they were
            // added, with these four columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_display_name", "bucket_id", "date_added"});
            for (Object[] row : rows) {
                // Only two selections match anything: null returns every row, and exactly
                // "bucket_id=?" returns rows whose bucket id (column 2, a String) equals args[0];
                // any other selection gives an empty cursor.
                if (selection == null || (selection.equals("bucket_id=?") && row[2].equals(args[0]))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }
    }

    private Images images;

    @Before
    public void setUp() {
        // Registering under the authority "media" makes MediaStore uris such as
        // EXTERNAL_CONTENT_URI resolve to this provider.
        images = Robolectric.buildContentProvider(Images.class).create("media").get();
    }

    /**
     * Bucket 100 "Camera" holds ids 2 and 1 in that order, and bucket 200 "Holiday" holds id 3;
     * Camera's first row comes first, so Camera is expected as album 0 even though Holiday's row
     * has the later date.
     */
    private void twoAlbums() {
        images.rows.add(new Object[]{2, "Camera", "100", 20});
        images.rows.add(new Object[]{3, "Holiday", "200", 30});
        images.rows.add(new Object[]{1, "Camera", "100", 10});
    }

    private static Uri photo(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * Advances the main looper's clock by 300 ms, so work posted with up to that delay runs before
     * the asserts.
     */
    private static void waitForGrid() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // Started as the morph screen starts it: a plain intent, for a result.
    private GalleryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitForGrid();
        return activity;
    }

    private static String albumName(RecyclerView albums, int position) {
        // The holder is null unless the row is laid out, so this only works after setup has drawn
        // the list.
        View row = albums.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.albumName)).getText().toString();
    }

    @Test
    public void listsBothAlbumsAndFillsTheGridWithTheFirst() {
        twoAlbums();
        GalleryActivity activity = open();

        RecyclerView albums = activity.findViewById(R.id.listViewImage);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Camera", albumName(albums, 0));
        assertEquals("Holiday", albumName(albums, 1));

        GridView grid = activity.findViewById(R.id.gridGallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Camera's photos in row order: id 2 (date 20) before id 1 (date 10).
        assertEquals(Arrays.asList(photo(2), photo(1)), activity.loader.photoUris);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textview_no_gallery_image).getVisibility());
    }

    @Test
    public void tappingTheOtherAlbumShowsItsPhotos() {
        twoAlbums();
        GalleryActivity activity = open();
        RecyclerView albums = activity.findViewById(R.id.listViewImage);

        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForGrid();

        GridView grid = activity.findViewById(R.id.gridGallery);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(photo(3)), activity.loader.photoUris);
    }

    @Test
    public void twoFoldersWithOneNameAreTwoAlbums() {
        twoAlbums();
        // A second "Camera" under bucket 300 becomes a third album, at position 2, holding only
        // photo 4, so albums are told apart by bucket id, not by name.
        images.rows.add(new Object[]{4, "Camera", "300", 5});
        GalleryActivity activity = open();
        RecyclerView albums = activity.findViewById(R.id.listViewImage);
        assertEquals(3, albums.getAdapter().getItemCount());

        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForGrid();
        assertEquals(Arrays.asList(photo(4)), activity.loader.photoUris);
    }

    @Test
    public void tappingAPhotoFinishesWithItsUri() {
        twoAlbums();
        GalleryActivity activity = open();
        GridView grid = activity.findViewById(R.id.gridGallery);

        // Position 1 in Camera's grid [2, 1] is photo 1, which must come back as the result's
        // data.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo(1), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void showsTheNoImageTextWithoutImages() {
        GalleryActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.textview_no_gallery_image).getVisibility());
        // With no rows the grid is expected INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gridGallery).getVisibility());
    }

    // Android 13+: "select more photos" asks again; once granted, the bar goes and the gallery
    // reloads on the album that was open.
    @Test
    public void selectMorePhotosReloadsTheOpenAlbumOnceGranted() {
        twoAlbums();
        GalleryActivity activity = open();
        assertEquals(View.VISIBLE, activity.moreLayout.getVisibility());
        ((RecyclerView) activity.findViewById(R.id.listViewImage)).findViewHolderForAdapterPosition(1).itemView.performClick();

        activity.findViewById(R.id.select_more_photos).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 33 is the one the activity is expected to use for this request.
        assertEquals(33, request.requestCode);
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // Granting only changes the shadow's permission state, so the result callback is called
        // directly with two grants (0 is PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(33, request.requestedPermissions, new int[]{0, 0});
        waitForGrid();

        assertEquals(View.GONE, activity.moreLayout.getVisibility());
        // "200" is Holiday's bucket, opened before asking, so the reload keeps that album and
        // shows its one photo.
        assertEquals("200", activity.loader.selectedBucketId);
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridGallery)).getAdapter().getCount());
    }
}
