// Stand-in for a Play-services measurement internal (not served in the form called): the script's argument
// count check.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class JvmClassMappingKt {
    public static void zzh(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", name, count, args.size()));
        }
    }
}
