// Stand-in for a Play-services measurement internal (not served in the form called): the script's undefined and
// null values.
package com.google.android.gms.internal.measurement;

public final class zzag implements zzap {
    private final String zza;

    zzag(String name) {
        this.zza = name;
    }

    @Override
    public String zzi() {
        return zza;
    }
}
