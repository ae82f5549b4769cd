/*
 * Robolectric tests of the zace binder: a response sent under code 8 is accepted but stored only
 * once the main looper runs, and other codes are refused.
 */
package com.google.android.gms.internal.base

import android.os.Handler
import android.os.Looper
import android.os.Parcel
import com.google.android.gms.common.api.internal.zace
import com.google.android.gms.signin.internal.zaj
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZabTest {
    private val binder = zace(Handler(Looper.getMainLooper()))

    /**
     * Builds the request the binder reads: its interface token, then the presence flag 1 and a
     * zaj, each time in fresh data and reply parcels.
     */
    private fun transact(code: Int): Boolean {
        val data = Parcel.obtain()
        data.writeInterfaceToken(binder.interfaceDescriptor!!)
        data.writeInt(1)
        zaj().writeToParcel(data, 0)
        return binder.transact(code, data, Parcel.obtain(), 0)
    }

    @Test
    fun signInResponseIsHandledOnTheHandler() {
        assertTrue(transact(8))
        // Still null straight after transact: Robolectric keeps the main looper paused, so the
        // posted handling runs only when idle() drains it.
        assertNull(binder.zaa)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(binder.zaa)
    }

    @Test
    fun unknownCodesAreRefused() {
        assertFalse(transact(99))
    }
}
