// Stand-in for a Play-services measurement internal (not served in the form called): a script object.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class zzam implements zzap, zzal {
    public final Map<String, zzap> zza = new HashMap<>();

    public void zzr(String name, zzap value) {
        zza.put(name, value);
    }

    @Override
    public boolean zzt(String name) {
        return zza.containsKey(name);
    }

    @Override
    public zzap zzf(String name) {
        zzap value = zza.get(name);
        return value == null ? zzap.zzf : value;
    }

    @Override
    public String zzi() {
        return "[object Object]";
    }
}
