// Stand-in for a Play-services measurement internal (not served in the form called): a script function.
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class zzai implements zzap {
    public abstract zzap zza(FragmentStore scope, List<zzap> args);

    @Override
    public String zzi() {
        return "[object Function]";
    }
}
