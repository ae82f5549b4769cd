/*
 * Checks four unrelated jobs of InvalidationLiveDataContainer, each reached through a different
 * constructor or static method, under Robolectric with the application as context. The first is an
 * exclusive named file lock. The second is an EditText helper that wraps key listeners and reads
 * the emojiCompatEnabled attribute. The third caches values read through a content provider. The
 * fourth turns an upload response code into changes to rows of a SQLite queue table and to
 * counters on a zzks service. Each test builds its own collaborators; the provider test also
 * resets the static zzgv.zze first.
 */
package androidx.room

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.text.method.NumberKeyListener
import android.text.method.TextKeyListener
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import com.google.android.gms.internal.measurement.zzgv
import com.google.android.gms.internal.measurement.zzhh
import com.google.android.gms.measurement.internal.zzaj
import com.google.android.gms.measurement.internal.zzer
import com.google.android.gms.measurement.internal.zzfv
import com.google.android.gms.measurement.internal.zzks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvalidationLiveDataContainerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun fileLockIsExclusiveUntilReleased() {
        val held = InvalidationLiveDataContainer.acquire(context, "job.lock")
        assertNotNull(held)
        // While the first holder is still held, a second acquire of the same name returns null
        // instead of a second holder.
        assertNull(InvalidationLiveDataContainer.acquire(context, "job.lock"))
        held!!.releaseAndClose()
        // Once releaseAndClose has run, the same name can be acquired again; the !! makes a null
        // result fail the test.
        InvalidationLiveDataContainer.acquire(context, "job.lock")!!.releaseAndClose()
    }

    @Test
    fun emojiHelperWrapsKeyListenersAndReadsTheEnabledAttribute() {
        // On a device androidx.startup initializes EmojiCompat; here no emoji font loads.
        EmojiCompat.init(object : EmojiCompat.Config(EmojiCompat.MetadataRepoLoader { it.onFailed(null) }) {})
        val container = InvalidationLiveDataContainer(EditText(context))
        val digits = object : NumberKeyListener() {
            override fun getAcceptedChars() = charArrayOf('1')
            override fun getInputType() = 0
        }
        // A NumberKeyListener comes back unchanged, while the TextKeyListener below comes back
        // wrapped in a different object.
        assertSame(digits, container.getKeyListener(digits))
        val text = TextKeyListener.getInstance()
        assertNotSame(text, container.getKeyListener(text))
        // mDatabase holds the EmojiEditTextHelper whose enabled flag loadFromAttributes sets.
        val helper = container.mDatabase as EmojiEditTextHelper
        val off = Robolectric.buildAttributeSet().addAttribute(androidx.appcompat.R.attr.emojiCompatEnabled, "false").build()
        container.loadFromAttributes(off, 0)
        assertFalse(helper.isEnabled)
        // With no attribute set at all, the helper ends up enabled again, so enabled is the
        // default.
        container.loadFromAttributes(null, 0)
        assertTrue(helper.isEnabled)
    }

    /**
     * Test provider that answers only the selection argument "known", with value "42". It counts
     * every query so the test can tell which reads reached it and which came from a cache.
     */
    class SettingsProvider : ContentProvider() {
        var queries = 0
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("key", "value")).apply {
                queries++
                if (args!![0] == "known") addRow(arrayOf("known", "42"))
            }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun contentProviderValuesAreCachedUntilInvalidated() {
        // Registers the provider under zzgv.zza's authority, which is where the zzhh reads below
        // arrive.
        val provider = Robolectric.setupContentProvider(SettingsProvider::class.java, zzgv.zza.authority)
        zzgv.zze = null
        val reader = zzhh(context)
        assertEquals("42", InvalidationLiveDataContainer(reader, "known").zza())
        assertNull(InvalidationLiveDataContainer(reader, "unknown").zza())
        assertEquals("42", InvalidationLiveDataContainer(reader, "known").zza())
        assertNull(InvalidationLiveDataContainer(reader, "unknown").zza())
        // Reading both keys a second time adds no query: one query each for "known" and "unknown"
        // makes 2, so an absent value is cached just like a present one.
        assertEquals(2, provider.queries)
        // Setting zzgv.zzk drops the cached values, so reading "known" again queries the provider
        // a third time.
        zzgv.zzk.set(true)
        assertEquals("42", InvalidationLiveDataContainer(reader, "known").zza())
        assertEquals(3, provider.queries)
    }

    @Test
    fun uploadResponseDeletesTheRowsOnSuccessAndRetriesOtherwise() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE queue (data BLOB, retry_count INTEGER NOT NULL DEFAULT 0)")
        // The database is in memory because the path is null, and it holds three queued rows with
        // rowids 1 to 3, each starting at retry_count 0.
        repeat(3) { db.execSQL("INSERT INTO queue (data) VALUES (x'00')") }
        val service = zzks(zzaj(db, zzfv()), zzer(context))
        // Lists every queue row as a rowid to retry_count pair, in cursor order.
        fun rows() = db.rawQuery("SELECT rowid, retry_count FROM queue", null).use {
            generateSequence { if (it.moveToNext()) it.getLong(0) to it.getInt(1) else null }.toList()
        }
        // zzy names the rowids this response covers, and zzu is a flag that the success path
        // clears.
        service.zzy = listOf(1L, 2L)
        service.zzu = true
        // Status 200 deletes rows 1 and 2, leaves row 3 untouched, raises the zzk.zzc counter and
        // clears zzu.
        InvalidationLiveDataContainer(service, "app").zza("app", 200, null, null, emptyMap())
        assertEquals(listOf(3L to 0), rows())
        assertTrue(service.zzk.zzc.zza > 0)
        assertFalse(service.zzu)

        service.zzy = listOf(3L)
        // Status 500 keeps row 3 but raises its retry_count to 1 and the zzk.zzd counter, while
        // zzk.zzb stays at 0 after both the 200 and the 500.
        InvalidationLiveDataContainer(service, "app").zza("app", 500, null, null, emptyMap())
        assertEquals(listOf(3L to 1), rows())
        assertTrue(service.zzk.zzd.zza > 0)
        assertEquals(0, service.zzk.zzb.zza)
        service.zzy = listOf(3L)
        // Among 200, 500 and 503, only 503 raises zzk.zzb.
        InvalidationLiveDataContainer(service, "app").zza("app", 503, null, null, emptyMap())
        assertTrue(service.zzk.zzb.zza > 0)
    }
}
