package com.velradex.newyear2022.crop_image;

import android.os.Parcel;

/**
 * The cropper's options. No screen of this app crops, so only what ParcelCreator (its default
 * type) builds is here; the app writes none, so nothing is read back from the parcel.
 */
public final class CropImageOptions {
    public CropImageOptions(Parcel source) {
    }
}
