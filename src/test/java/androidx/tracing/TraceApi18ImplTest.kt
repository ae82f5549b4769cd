/*
 * Checks three conversions in TraceApi18Impl. zzb wraps plain Java values into zzap objects, and
 * zza(zzgt) turns a typed zzgt into the matching zzap subclass. The four-argument zza calls a
 * named member of a zzam within a FragmentStore scope. Each conversion is tried both on valid
 * input and on input that throws IllegalArgumentException.
 */
package androidx.tracing

import com.google.android.gms.internal.measurement.FragmentStore
import com.google.android.gms.internal.measurement.zzae
import com.google.android.gms.internal.measurement.zzaf
import com.google.android.gms.internal.measurement.zzah
import com.google.android.gms.internal.measurement.zzai
import com.google.android.gms.internal.measurement.zzam
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzat
import com.google.android.gms.internal.measurement.zzgt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class TraceApi18ImplTest {
    @Test
    fun javaValuesAreWrapped() {
        assertSame(zzap.zzg, TraceApi18Impl.zzb(null))
        // The Long 2 becomes the double 2.0 and the Int key 7 becomes "7". The list becomes a zzae
        // whose zzi joins the items with commas, and the entry with a null key is dropped.
        val map = TraceApi18Impl.zzb(mapOf("n" to 2L, 7 to listOf("s", true, 1.5), null to "skipped")) as zzam
        assertEquals(setOf("n", "7"), map.zza.keys)
        assertEquals(2.0, (map.zza["n"] as zzah).zza, 0.0)
        assertEquals("s,true,1.5", (map.zza["7"] as zzae).zzi())
        assertThrows(IllegalArgumentException::class.java) { TraceApi18Impl.zzb(Any()) }
    }

    @Test
    fun entitiesAreConvertedByType() {
        assertSame(zzap.zzf, TraceApi18Impl.zza(null as zzgt?))
        // The first zzgt argument picks the result: 2 gives a zzat, or zzap.zzm when the value is
        // null; 3 gives a zzah; 4 gives a zzaf; 5 gives a zzaq whose arguments are converted as
        // well; 9 throws.
        assertEquals("x", (TraceApi18Impl.zza(zzgt(2, "x", null)) as zzat).zza)
        assertSame(zzap.zzm, TraceApi18Impl.zza(zzgt(2, null, null)))
        assertEquals(1.5, (TraceApi18Impl.zza(zzgt(3, 1.5, null)) as zzah).zza!!, 0.0)
        assertEquals(null, (TraceApi18Impl.zza(zzgt(4, null, null)) as zzaf).zza)
        val call = TraceApi18Impl.zza(zzgt(5, "f", listOf(zzgt(4, true, null)))) as zzaq
        assertEquals("f", call.zza)
        assertEquals(true, (call.zzb.single() as zzaf).zza)
        assertThrows(IllegalArgumentException::class.java) { TraceApi18Impl.zza(zzgt(9, null, null)) }
    }

    @Test
    fun memberFunctionsAndHasOwnPropertyAreCalled() {
        val target = zzam()
        target.zzr("f", object : zzai() {
            override fun zza(scope: FragmentStore, args: List<zzap>) = zzat("called with " + args.size)
        })
        target.zzr("v", zzat("value"))
        val store = FragmentStore()
        assertEquals("called with 0", TraceApi18Impl.zza(target, zzat("f"), store, emptyList()).zzi())
        // hasOwnProperty works without a stored member of that name. It gives zzap.zzk for a key
        // that is present, zzap.zzl for an absent one, and throws when given no argument.
        assertSame(zzap.zzk, TraceApi18Impl.zza(target, zzat("hasOwnProperty"), store, listOf(zzat("v"))))
        assertSame(zzap.zzl, TraceApi18Impl.zza(target, zzat("hasOwnProperty"), store, listOf(zzat("w"))))
        assertThrows(IllegalArgumentException::class.java) {
            TraceApi18Impl.zza(target, zzat("hasOwnProperty"), store, emptyList())
        }
        // A name bound to a plain value rather than a zzai cannot be called, and an unknown name
        // throws as well.
        assertThrows(IllegalArgumentException::class.java) { TraceApi18Impl.zza(target, zzat("v"), store, emptyList()) }
        assertThrows(IllegalArgumentException::class.java) { TraceApi18Impl.zza(target, zzat("g"), store, emptyList()) }
    }
}
