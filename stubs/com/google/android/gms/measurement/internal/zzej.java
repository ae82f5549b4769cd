// Stand-in for a Play-services measurement internal (not served in the form called): a log level's writer.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzej {
    private final int priority;

    zzej(int priority) {
        this.priority = priority;
    }

    public void zzb(String message, Object arg) {
        Log.println(priority, "FA", message + ": " + arg);
    }

    public void zzc(String message, Object arg1, Object arg2) {
        Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
    }
}
