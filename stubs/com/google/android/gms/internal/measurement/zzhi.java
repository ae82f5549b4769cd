// Stand-in for a Play-services measurement internal (not served in the form called): the flag overrides read from
// the hermetic overrides file, by package and then by flag name.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class zzhi {
    public final Map<String, Map<String, String>> zza;

    public zzhi(Map<String, Map<String, String>> overrides) {
        this.zza = overrides;
    }
}
