// Stand-in for a Play-services measurement internal (not served in the form called): a present optional value.
package com.google.android.gms.internal.measurement;

public class zzia<T> extends zzhz<T> {
    private final T zza;

    public zzia(T value) {
        this.zza = value;
    }

    @Override
    public boolean zzb() {
        return true;
    }

    @Override
    public T zza() {
        return zza;
    }
}
