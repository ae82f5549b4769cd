// Stand-in for a Play-services measurement internal (not served in the form called): a script object's members.
package com.google.android.gms.internal.measurement;

public interface zzal {
    /** Whether the object has the named member. */
    boolean zzt(String name);

    /** The named member, undefined when missing. */
    zzap zzf(String name);
}
