// Stand-in for a Play-services measurement internal (not served in the form called): the log, by level: error
// (zzd) and verbose (zzl).
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzel {
    public final zzej zzd = new zzej(Log.ERROR);
    public final zzej zzl = new zzej(Log.VERBOSE);
}
