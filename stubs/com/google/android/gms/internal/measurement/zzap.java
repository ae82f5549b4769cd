// Stand-in for a Play-services measurement internal (not served in the form called): a value of the
// measurement script interpreter; zzi() is its string form.
package com.google.android.gms.internal.measurement;

public interface zzap {
    zzap zzf = new zzag("undefined");
    zzap zzg = new zzag("null");
    zzap zzk = new zzaf(true);
    zzap zzl = new zzaf(false);
    zzap zzm = new zzat("");

    String zzi();
}
