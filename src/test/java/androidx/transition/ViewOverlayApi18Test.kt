/*
 * Checks three behaviours reached through ViewOverlayApi18's constructors: reading a flag-override
 * file from device-protected storage, reading the cached settings JSON from a FileStore, and
 * returning an empty, read-only list of registered library versions.
 */
package androidx.transition

import com.google.android.gms.internal.measurement.zzhi
import com.google.android.gms.internal.measurement.zzhx
import com.google.android.gms.internal.measurement.zzhz
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.platforminfo.LibraryVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewOverlayApi18Test {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun flagOverridesAreReadOnlyOnDebugBuildsWithTestKeys() {
        val dir = context.createDeviceProtectedStorageContext().getDir("phenotype_hermetic", 0)
        // From these lines, the blank line and "short line" are skipped and names and values are
        // URL-decoded. A later entry for the same package and flag replaces the earlier one, so
        // "flag one" ends as "2!".
        File(dir, "overrides.txt").writeText("com.app flag%20one 1\n\nshort line\ncom.app flag%20one 2%21\ncom.other x y\n")
        ShadowBuild.setType("user")
        // The file is ignored and the result is zzhx.zza on a user build and on an eng build with
        // release-keys; an eng build with dev-keys reads the file.
        assertSame(zzhx.zza, ViewOverlayApi18(context).zza())
        ShadowBuild.setType("eng")
        ShadowBuild.setTags("release-keys")
        assertSame(zzhx.zza, ViewOverlayApi18(context).zza())
        ShadowBuild.setTags("dev-keys")
        val overrides = (ViewOverlayApi18(context).zza() as zzhz<*>).zza() as zzhi
        assertEquals(mapOf("com.app" to mapOf("flag one" to "2!"), "com.other" to mapOf("x" to "y")), overrides.zza)
    }

    @Test
    fun cachedSettingsAreTheFilesJsonOrNull() {
        val store = FileStore(context)
        val file = store.getCommonFile("com.crashlytics.settings.json")
        // An absent file and a file holding invalid JSON both give null.
        assertNull(ViewOverlayApi18(store).readCachedSettings())
        file.writeText("{\"cache_duration\": 3600}")
        assertEquals(3600, ViewOverlayApi18(store).readCachedSettings()!!.getInt("cache_duration"))
        file.writeText("{not json")
        assertNull(ViewOverlayApi18(store).readCachedSettings())
    }

    @Test(expected = UnsupportedOperationException::class)
    fun registeredVersionsAreReadOnly() {
        val versions = ViewOverlayApi18().registeredVersions
        assertEquals(0, versions.size)
        versions.add(LibraryVersion())
    }
}
