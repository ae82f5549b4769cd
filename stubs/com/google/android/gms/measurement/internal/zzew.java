// Stand-in for a Play-services measurement internal (not served in the form called): a stored time value.
package com.google.android.gms.measurement.internal;

public class zzew {
    public long zza;

    public void zzb(long value) {
        zza = value;
    }
}
