// Stand-in for a Play-services measurement internal (not served in the form called): a script number (null when
// missing).
package com.google.android.gms.internal.measurement;

public final class zzah implements zzap {
    public final Double zza;

    public zzah(Double value) {
        this.zza = value;
    }

    @Override
    public String zzi() {
        return String.valueOf(zza);
    }
}
