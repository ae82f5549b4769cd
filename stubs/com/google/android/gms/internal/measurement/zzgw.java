// Stand-in for a Play-services measurement internal (not served in the form called): whether files live in
// device-protected storage (Android N and newer).
package com.google.android.gms.internal.measurement;

import android.os.Build;

public class zzgw {
    public static boolean zza() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
