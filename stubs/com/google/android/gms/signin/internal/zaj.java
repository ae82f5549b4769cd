// Stand-in for a Play-services sign-in internal, the sign-in response of code 8: a parcelable with no fields of its own.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zaj implements Parcelable {
    public static final Parcelable.Creator<zaj> CREATOR = new Parcelable.Creator<zaj>() {
        @Override
        public zaj createFromParcel(Parcel in) {
            return new zaj();
        }

        @Override
        public zaj[] newArray(int size) {
            return new zaj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
