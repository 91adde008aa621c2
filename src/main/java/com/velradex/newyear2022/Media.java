/*
 * Holds one media item's path, display name and optional id, and can travel through a Parcel. The
 * Parcel constructor reads the fields in the order writeToParcel writes them, so both must change
 * together.
 */
package com.velradex.newyear2022;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    public String path;
    public String displayName;

    public Long id;

    public static final Parcelable.Creator<Media> CREATOR = new ParcelCreator(0);

    public Media() {
    }

    public Media(Parcel parcel) {
        this.path =  parcel.readString();
        this.displayName =  parcel.readString();
        // A 0 flag gives a null id, and no long is read after it.
        this.id =  parcel.readInt() != 0 ? parcel.readLong() : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeString(this.displayName);
        // A flag tells whether an id follows, so a null one reads back as null.
        parcel.writeInt(this.id != null ? 1 : 0);
        if (this.id != null)
            parcel.writeLong(this.id);
    }

}
