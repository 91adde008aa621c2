package com.velradex.newyear2022.crop_image;

import android.os.Parcel;

/**
 * The cropper's entry point. No screen of this app crops, so only what ParcelCreator (type 1)
 * builds is here.
 */
public final class CropImage {

    private CropImage() {
    }

    /** A crop screen's result; the app writes none, so nothing is read back from the parcel. */
    public static final class ActivityResult {
        public ActivityResult(Parcel source) {
        }
    }
}
