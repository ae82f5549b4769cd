/*
 * Checks which kotlinx.coroutines channel class the app's Channel factory picks for each pair of
 * capacity and overflow policy. It also checks how many elements each channel accepts through
 * trySend when there is no receiver.
 */
package com.galrero.world.free

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import com.galrero.world.free.Channel as channelOf

class ChannelTest {
    private fun kind(capacity: Int, overflow: BufferOverflow = BufferOverflow.SUSPEND) =
        channelOf<Int>(capacity, overflow).javaClass.simpleName

    /** How many elements the channel takes without a receiver before trySend fails. */
    private fun room(capacity: Int, overflow: BufferOverflow = BufferOverflow.SUSPEND): Int {
        val channel = channelOf<Int>(capacity, overflow)
        // Counts successful trySend calls out of 100, so a channel that never refuses gives 100.
        return (1..100).takeWhile { channel.trySend(it).isSuccess }.size
    }

    @Test
    fun kindFollowsCapacityAndOverflow() {
        assertEquals("RendezvousChannel", kind(0))
        // Capacity 0 with DROP_OLDEST gets an array-backed channel instead of a rendezvous one.
        assertEquals("ArrayChannel", kind(0, BufferOverflow.DROP_OLDEST))
        assertEquals("ConflatedChannel", kind(CONFLATED))
        assertEquals("LinkedListChannel", kind(UNLIMITED))
        assertEquals("ArrayChannel", kind(BUFFERED))
        assertEquals(64, room(BUFFERED))
        assertEquals("ConflatedChannel", kind(1, BufferOverflow.DROP_OLDEST))
        assertEquals(5, room(5))
        // With DROP_LATEST, a full buffer discards the new element but still reports success, so
        // all 100 sends count.
        assertEquals(100, room(BUFFERED, BufferOverflow.DROP_LATEST))
        val dropping = channelOf<Int>(BUFFERED, BufferOverflow.DROP_OLDEST)
        dropping.trySend(1)
        dropping.trySend(2)
        // After sending 1 and then 2, receiving gives 2 and then nothing, so this channel keeps
        // only the newest element.
        assertEquals(2, dropping.tryReceive().getOrNull())
        assertEquals(null, dropping.tryReceive().getOrNull())
    }

    @Test
    fun conflatedRejectsAnotherOverflowPolicy() {
        assertThrows(IllegalArgumentException::class.java) { kind(CONFLATED, BufferOverflow.DROP_LATEST) }
    }
}
