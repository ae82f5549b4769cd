// Stand-in for a Play-services measurement internal (not served in the form called): the hermetic state holder.
package com.google.android.gms.internal.measurement;

public class zzhu {
    public static volatile Object zzd;
}
