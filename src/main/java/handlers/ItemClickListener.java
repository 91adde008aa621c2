package handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.gallery.GalleryManager;

/**
 * Item click handler for grids, chosen by mode: 1 is a tap on a gallery photo, which finishes the
 * gallery with that photo's Uri as the result data.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int mode;

    public ItemClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 1:
                GalleryManager manager = (GalleryManager) target;
                Uri uri = (Uri) manager.photoUris.get(position);
                Intent data = new Intent();
                data.setData(uri);
                manager.activity.setResult(Activity.RESULT_OK, data);
                manager.activity.finish();
                break;
            default:
                break;
        }
    }
}
