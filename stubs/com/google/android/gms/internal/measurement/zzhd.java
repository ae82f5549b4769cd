// Stand-in for a Play-services measurement internal (not served in the form called): a lazily computed value.
package com.google.android.gms.internal.measurement;

public interface zzhd {
    Object zza();
}
