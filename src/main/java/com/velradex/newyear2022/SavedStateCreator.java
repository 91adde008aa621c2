package com.velradex.newyear2022;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for SimpleRatingBar.SavedState. The Parcel must be read back in the same order
 * SavedState writes it.
 */
public final class SavedStateCreator implements Parcelable.Creator {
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
        return new SimpleRatingBar.SavedState(source);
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
        return new SimpleRatingBar.SavedState[size];
    }
}
