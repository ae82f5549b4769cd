/*
 * Static helpers that build zzap values: one dispatches a named call on a zzal target, one wraps
 * plain Java values, and one turns a typed zzgt entity tree into values. Both converters recurse:
 * maps and lists are wrapped element by element, and entities of the call type convert each child
 * before a zzaq is built from the entity's name and the converted children. None of the methods
 * keeps state between calls.
 */
package androidx.tracing;

import com.google.android.gms.internal.measurement.FragmentStore;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzaf;
import com.google.android.gms.internal.measurement.zzah;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzam;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzgt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.internal.measurement.JvmClassMappingKt;

public class TraceApi18Impl {
    // Calls a named function of the target; only "hasOwnProperty" is built in.
    public static zzap zza(zzal target, zzap method, FragmentStore store, List<zzap> args) {
        // The method value must be a zzat, whose zza field holds the name; any other zzap type
        // fails this cast.
        zzat name = (zzat) method;
        // A member under that name takes precedence over the built-in and must be a zzai, or the
        // call fails.
        if (target.zzt(name.zza)) {
            zzap member = target.zzf(name.zza);
            if (!(member instanceof zzai)) {
                throw new IllegalArgumentException(String.format("%s is not a function", name.zza));
            }
            return ((zzai) member).zza(store, args);
        }
        if (!"hasOwnProperty".equals(name.zza)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", name.zza));
        }
        // The first argument passes through store.zzb, and the zzi of the result is the name
        // checked with zzt, giving zzk when present and zzl otherwise.
        JvmClassMappingKt.zzh("hasOwnProperty", 1, args);
        if (target.zzt(store.zzb(args.get(0)).zzi())) {
            return zzap.zzk;
        }
        return zzap.zzl;
    }

    public static zzap zzb(Object value) {
        // Null maps to the shared zzg value.
        if (value == null) {
            return zzap.zzg;
        }
        if (value instanceof String) {
            return new zzat((String) value);
        }
        if (value instanceof Double) {
            return new zzah((Double) value);
        }
        // Long and Integer are widened to double, so large longs lose precision; for example,
        // 2^53+1 becomes 2^53.
        if (value instanceof Long) {
            return new zzah(((Long) value).doubleValue());
        }
        if (value instanceof Integer) {
            return new zzah(((Integer) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new zzaf((Boolean) value);
        }
        if (value instanceof Map) {
            zzam mapValue = new zzam();
            Map<?, ?> map = (Map) value;
            // Each value is converted before its key is checked, so a null key drops the entry
            // after converting it; other non-string keys use toString, so Integer 7 becomes the
            // key "7".
            for (Object next : map.keySet()) {
                zzap wrapped = zzb(map.get(next));
                if (next != null) {
                    if (!(next instanceof String)) {
                        next = next.toString();
                    }
                    mapValue.zzr((String) next, wrapped);
                }
            }
            return mapValue;
        } else if (value instanceof List) {
            zzae listValue = new zzae();
            // Elements are converted in list order, each stored at the index listValue.zzc()
            // returns just before it.
            for (Object element : (List) value) {
                zzap wrapped = zzb(element);
                listValue.zzq(listValue.zzc(), wrapped);
            }
            return listValue;
        } else {
            // Any other type, such as Float or an array, is rejected.
            throw new IllegalArgumentException("Invalid value type");
        }
    }

    // Converts an entity to a value; the type codes are 2 string, 3 number, 4 boolean, 5 function call.
    public static zzap zza(zzgt entity) {
        if (entity == null) {
            return zzap.zzf;
        }
        // After subtracting one, code 2 gives case 1 and code 5 gives case 4, while code 1 or any
        // code above 5 throws.
        int type = entity.zzj() - 1;
        if (type == 1) {
            // When zzi is false the string case yields zzm, whereas the number and boolean cases
            // wrap null when zzh or zzg is false.
            return entity.zzi() ? new zzat(entity.zzd()) : zzap.zzm;
        }
        if (type == 2) {
            return entity.zzh() ? new zzah(entity.zza()) : new zzah((Double) null);
        }
        if (type == 3) {
            return entity.zzg() ? new zzaf(entity.zzf()) : new zzaf((Boolean) null);
        } else if (type != 4) {
            throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        } else {
            List<zzgt> children = entity.zze();
            ArrayList<zzap> arrayList = new ArrayList<>();
            // Children are converted recursively in order, and a null child becomes zzf, as at the
            // top level.
            for (zzgt child : children) {
                arrayList.add(zza(child));
            }
            String name = entity.zzc();
            return new zzaq(name, arrayList);
        }
    }
}
