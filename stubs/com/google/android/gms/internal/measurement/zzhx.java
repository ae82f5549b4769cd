// Stand-in for a Play-services measurement internal (not served in the form called): the absent optional value.
package com.google.android.gms.internal.measurement;

public class zzhx extends zzhz<Object> {
    public static final zzhx zza = new zzhx();

    @Override
    public boolean zzb() {
        return false;
    }

    @Override
    public Object zza() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
