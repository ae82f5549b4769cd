// Stand-in for a Play-services measurement internal (not served in the form called): a script function call
// (the function's name and its arguments).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzaq implements zzap {
    public final String zza;
    public final List<zzap> zzb;

    public zzaq(String name, List<zzap> args) {
        this.zza = name;
        this.zzb = args;
    }

    @Override
    public String zzi() {
        return zza;
    }
}
