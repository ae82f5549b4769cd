// Stand-in for a Play-services measurement internal (not served in the form called): the cache of values
// read from the settings content provider, with the invalidation flag and the version token.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class zzgv {
    public static final Uri zza = Uri.parse("content://com.google.android.gsf.gservices");
    public static HashMap<String, String> zze;
    public static final HashMap<String, Boolean> zzf = new HashMap<>();
    public static final HashMap<String, Integer> zzg = new HashMap<>();
    public static final HashMap<String, Long> zzh = new HashMap<>();
    public static final HashMap<String, Float> zzi = new HashMap<>();
    public static final String[] zzj = new String[0];
    public static final AtomicBoolean zzk = new AtomicBoolean();
    public static Object zzl;

    /** Caches a looked-up value unless the cache was invalidated since the lookup began. */
    public static void zzc(Object version, String key, String value) {
        synchronized (zzgv.class) {
            if (version == zzl) {
                zze.put(key, value);
            }
        }
    }
}
