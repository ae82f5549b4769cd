// Stand-in for a Play-services measurement internal (not served in the form called): the settings provider
// reader, holding the context whose content resolver it queries.
package com.google.android.gms.internal.measurement;

import android.content.Context;

public class zzhh {
    public final Context zzb;

    public zzhh(Context context) {
        this.zzb = context;
    }
}
