// Stand-in for a Play-services measurement internal (not served in the form called): an entity of the
// measurement script: type 2 string, 3 number, 4 boolean, 5 function call (name and children).
package com.google.android.gms.internal.measurement;

import java.util.List;

public class zzgt {
    private final int type;
    private final Object value;
    private final List<zzgt> children;

    public zzgt(int type, Object value, List<zzgt> children) {
        this.type = type;
        this.value = value;
        this.children = children;
    }

    public int zzj() { return type; }
    public boolean zzi() { return value instanceof String; }
    public String zzd() { return (String) value; }
    public boolean zzh() { return value instanceof Double; }
    public double zza() { return (Double) value; }
    public boolean zzg() { return value instanceof Boolean; }
    public boolean zzf() { return (Boolean) value; }
    public List<zzgt> zze() { return children; }
    public String zzc() { return (String) value; }
}
