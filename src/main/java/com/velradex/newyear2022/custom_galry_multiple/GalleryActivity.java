package com.velradex.newyear2022.custom_galry_multiple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.AndroidVersionChecker;
import app.gallery.GalleryClickListener;
import app.gallery.GalleryManager;

import compat.PermissionCompat;

import com.velradex.newyear2022.R;

import base.BaseActivity;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 *
 * GalleryActivity - hosts the gallery manager that fills the photo layout.
 *
 * <p>On Android 13 the "more" layout stays visible until image access is granted.
 * </p>
 *
 */
public class GalleryActivity extends BaseActivity {

    //saved selection handed to the gallery manager
    public String savedPath = null;

    //checking permission more click event
    public ConstraintLayout moreLayout;
    //gallery manager
    public GalleryManager loader;

    //photo layout
    public LinearLayout photoLayout;

    //default value
    public static final int DEFAULT_VALUE = 0;

    //on create method
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_collage_gallery);

        // Exceptions are only logged, and fields assigned after the failing step stay null.
        try {

            //initialized
            ImageButton backPress = (ImageButton) findViewById(R.id.image_tb);

            //set drawable
            Context context = getApplicationContext();
            Drawable drawable = ResourceManagerInternal.get().getDrawable(context,R.drawable.ic_arrow_back_black_24dp);
            // Rasterises at intrinsic size; ARGB_8888 costs 4 bytes per pixel, so a 72x72 px icon
            // uses 20,736 bytes. A non-positive size throws, and the catch below skips the rest of
            // setup.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, and they must match the canvas so the icon fills the
            // whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            backPress.setImageBitmap(bitmap);
            backPress.setOnClickListener(new GalleryClickListener(this,DEFAULT_VALUE));

            //photo layout
            photoLayout = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);

            //select more photos
            CardView selectMorePhotosCard = findViewById(R.id.select_more_photos);

            //allow all photos and more layout
            CardView allowAllPhotosCard = findViewById(R.id.allow_all_photos);
            // Assigned before the check because both permission callbacks hide this same layout
            // later.
            moreLayout = (ConstraintLayout)findViewById(R.id.more_layout);

            //hide the more layout below Android 13 or when image access is granted
            if(!AndroidVersionChecker.isAtLeastAndroid13() || PermissionCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                moreLayout.setVisibility(View.GONE);
            }

            //select more photos click
            selectMorePhotosCard.setOnClickListener(new GalleryClickListener(this,1));

            //allow all photos click
            allowAllPhotosCard.setOnClickListener(new GalleryClickListener(this,2));

            //started here
            loader = new GalleryManager(this, photoLayout,savedPath);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if(loader != null) {
            // Clears the manager's back-reference so it no longer points at the destroyed
            // activity.
            loader.activity = null;
        }
    }

    //reload current gallery
    public final void reloadGallery() {
        // Read the selected bucket from the current manager before replacing it, so the new
        // manager reopens the same selection; reading it after the assignment would return the new
        // manager's value.
        savedPath = loader.selectedBucketId;
        loader = new GalleryManager(this,photoLayout, savedPath);

    }

    //get the result activity
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //get the result continue here
        if (requestCode == 34) {

            //checking permission get here
            int result = PermissionCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_IMAGES);
            if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                try {
                    moreLayout.setVisibility(View.GONE);

                    savedPath = loader.selectedBucketId;
                    loader = new GalleryManager(this,photoLayout, savedPath);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    //on request permission result
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //on request permission result
        if(requestCode == 33) {

            //check the required is request is success or not
            if (grantResults.length == 1) {
                if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED){
                    reloadGallery();
                }
            }
            else if(grantResults.length == 2) {
                if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                    reloadGallery();
                    if (grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        moreLayout.setVisibility(View.GONE);
                    }

                } else if (grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    moreLayout.setVisibility(View.GONE);
                    reloadGallery();
                }
            }

        }

    }

}
