// Stand-in for a Play-services measurement internal (not served in the form called): a script boolean (null when
// missing).
package com.google.android.gms.internal.measurement;

public final class zzaf implements zzap {
    public final Boolean zza;

    public zzaf(Boolean value) {
        this.zza = value;
    }

    @Override
    public String zzi() {
        return String.valueOf(zza);
    }
}
