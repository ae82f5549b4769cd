// Stand-in for a Play-services measurement internal (not served in the form called): the measurement service
// that uploads queued bundles: its store, network check, upload times and upload state.
package com.google.android.gms.measurement.internal;

import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.List;

public class zzks {
    public final zzaj zze;
    public final zzer zzd;
    public final zzjm zzk = new zzjm();
    /** Rows of the upload under way, and rows whose delete may fail. */
    public List<Long> zzy;
    public List<Long> zzz;
    public long zzA;
    /** When uploads were disabled (elapsed time), 0 when enabled. */
    public long zza;
    /** Whether an upload is under way. */
    public boolean zzu;
    private final zzfv service;

    public zzks(zzaj store, zzer network) {
        this.zze = store;
        this.zzd = network;
        this.service = (zzfv) store.zzs;
    }

    public static void zzak(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public zzfv zzaz() {
        return service;
    }

    public zzel zzay() {
        return service.zzay();
    }

    public Clock zzav() {
        return DefaultClock.getInstance();
    }

    /** Checks that the service is initialized. */
    public void zzB() {
    }

    /** Whether queued bundles wait for upload. */
    public boolean zzai() {
        return DatabaseUtils.queryNumEntries(zze.zzh(), "queue") > 0;
    }

    /** Starts the next upload; the network side is not rebuilt. */
    public void zzV() {
        Log.v("FA", "Upload of the next bundle requested");
    }

    /** Schedules the next upload attempt. */
    public void zzaf() {
        Log.v("FA", "Next upload scheduled");
    }

    /** Ends the upload under way. */
    public void zzac() {
        Log.v("FA", "Upload finished");
    }
}
