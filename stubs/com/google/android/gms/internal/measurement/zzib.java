// Stand-in for a Play-services measurement internal (not served in the form called): a supplier of a value.
package com.google.android.gms.internal.measurement;

public interface zzib {
    Object zza();
}
