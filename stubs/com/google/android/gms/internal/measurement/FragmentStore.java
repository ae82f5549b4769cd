// Stand-in for a Play-services measurement internal (not served in the form called): the script interpreter's
// scope, which evaluates a value; an already evaluated value stands for itself.
package com.google.android.gms.internal.measurement;

public class FragmentStore {
    public zzap zzb(zzap value) {
        return value;
    }
}
