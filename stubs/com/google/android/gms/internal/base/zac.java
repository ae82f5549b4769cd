// Stand-in for a Play-services base internal (play-services-base is not used here): reads a
// parcelable written with a presence flag.
package com.google.android.gms.internal.base;

import android.os.Parcel;
import android.os.Parcelable;

public class zac {
    public static <T extends Parcelable> T zaa(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
