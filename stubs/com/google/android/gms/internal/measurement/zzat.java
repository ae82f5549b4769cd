// Stand-in for a Play-services measurement internal (not served in the form called): a script string.
package com.google.android.gms.internal.measurement;

public final class zzat implements zzap {
    public final String zza;

    public zzat(String value) {
        this.zza = value;
    }

    @Override
    public String zzi() {
        return zza;
    }
}
