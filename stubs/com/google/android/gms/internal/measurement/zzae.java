// Stand-in for a Play-services measurement internal (not served in the form called): a script list.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzae implements zzap {
    public final List<zzap> zza = new ArrayList<>();

    /** The list's length. */
    public int zzc() {
        return zza.size();
    }

    /** Sets the element at the index, growing the list as needed. */
    public void zzq(int index, zzap value) {
        while (zza.size() <= index) {
            zza.add(zzap.zzf);
        }
        zza.set(index, value);
    }

    @Override
    public String zzi() {
        StringBuilder text = new StringBuilder();
        for (zzap value : zza) {
            text.append(text.length() == 0 ? "" : ",").append(value.zzi());
        }
        return text.toString();
    }
}
