// Stand-in for a Play-services measurement internal (not served in the form called): the network state check.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.net.ConnectivityManager;

public class zzer {
    private final Context context;

    public zzer(Context context) {
        this.context = context;
    }

    /** Whether a network is connected. */
    public boolean zza() {
        return context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null;
    }
}
