// Stand-in for a Play-services measurement internal (not served in the form called): the upload times: last
// backoff (zzb), last success (zzc), last failure (zzd).
package com.google.android.gms.measurement.internal;

public class zzjm {
    public final zzew zzb = new zzew();
    public final zzew zzc = new zzew();
    public final zzew zzd = new zzew();
}
