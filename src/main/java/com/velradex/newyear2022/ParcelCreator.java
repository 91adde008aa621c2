package com.velradex.newyear2022;

import android.os.Parcel;
import android.os.Parcelable;

import com.velradex.newyear2022.crop_image.CropImage;
import com.velradex.newyear2022.crop_image.CropImageOptions;

/**
 * Shared Parcelable.Creator whose type picks the class: 0 is Media, 1 is CropImage.ActivityResult,
 * and any other value is CropImageOptions.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public Object createFromParcel(Parcel source) {
        Object object;
        // Any unknown type falls through to CropImageOptions. newArray must map each type to the
        // same class as this method does.
        switch (type){
            case 0:
                object = new Media(source);
                break;
            case 1:
                object = new CropImage.ActivityResult(source);
                break;
            default:
                object = new CropImageOptions(source);
                break;
        }
        return object;
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public Object[] newArray(int size) {
        Object[] object;
        // The array's element type must match the class from createFromParcel for the same type,
        // so casts to the concrete array type succeed.
        switch (type){
            case 0:
                object = new Media[size];
                break;
            case 1:
                object = new CropImage.ActivityResult[size];
                break;
            default:
                object = new CropImageOptions[size];
                break;
        }
        return object;
    }

    public ParcelCreator(int type) {
        this.type = type;
    }
}
