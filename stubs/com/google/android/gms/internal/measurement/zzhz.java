// Stand-in for a Play-services measurement internal (not served in the form called): an optional value.
package com.google.android.gms.internal.measurement;

public abstract class zzhz<T> {
    /** Whether a value is present. */
    public abstract boolean zzb();

    public abstract T zza();
}
