// Stand-in for a Play-services measurement internal (not served in the form called): the measurement service's
// shared parts: its log and its worker-thread check.
package com.google.android.gms.measurement.internal;

public class zzfv {
    private final zzel log = new zzel();

    public zzel zzay() {
        return log;
    }

    /** Checks that the caller runs on the worker thread; here every thread is the worker. */
    public void zzg() {
    }
}
