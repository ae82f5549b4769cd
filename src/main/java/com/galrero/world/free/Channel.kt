package com.galrero.world.free

import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.RendezvousChannel

/**
 * Creates a [Channel] with the specified buffer capacity (or without a buffer by default).
 *
 * This function returns different implementations, depending on the value of [capacity] parameter:
 *
 * - [capacity] is 0 — creates `RendezvousChannel`. If [onBufferOverflow] is specified other than
 *   [BufferOverflow.SUSPEND] an `ArrayChannel` with buffer capacity of 1 gets created instead.
 * - [capacity] is [Channel.CONFLATED] — creates `ConflatedChannel`. [onBufferOverflow] must be
 *   [BufferOverflow.SUSPEND] in this case.
 * - [capacity] is [Channel.BUFFERED] — creates `ArrayChannel` with the default buffer capacity
 *   `Channel.CHANNEL_DEFAULT_CAPACITY`, or with a buffer capacity of 1 if [onBufferOverflow] is specified
 *   other than [BufferOverflow.SUSPEND].
 * - [capacity] is [Channel.UNLIMITED] &mdash; creates `LinkedListChannel`.
 * - [capacity] is 1 and [onBufferOverflow] is [BufferOverflow.DROP_OLDEST] &mdash; creates `ConflatedChannel`.
 * - any other [capacity] &mdash; creates `ArrayChannel` with a buffer of the specified capacity.
 *
 * This function throws [IllegalArgumentException] when [Channel.CONFLATED] is combined with a
 * non-default [onBufferOverflow].
 *
 * @param capacity either a positive channel capacity or one of the constants defined in [Channel.Factory].
 * @param onBufferOverflow configures an action on buffer overflow (optional, defaults to
 *   [BufferOverflow.SUSPEND]).
 * @param onUndeliveredElement an optional function that is called for every sent element that
 *   was undelivered to the consumer.
 */
public fun <E> Channel(
    capacity: Int = RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // With SUSPEND a rendezvous channel hands each element straight to a waiting receiver, so
        // any other overflow policy needs a one-slot buffer to drop from.
        RENDEZVOUS -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        CONFLATED -> {
            // A conflated channel already keeps only the latest element, so a second overflow
            // policy is rejected with IllegalArgumentException.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        // Sends never suspend here, because the buffer grows without bound.
        UNLIMITED -> LinkedListChannel(onUndeliveredElement)
        // A dropping policy gets a one-element buffer instead of the default capacity.
        BUFFERED -> ArrayChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1,
            onBufferOverflow, onUndeliveredElement
        )
        else -> {
            // One slot that drops the oldest element behaves the same as conflation, so the
            // conflated implementation is used.
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                ConflatedChannel(onUndeliveredElement)
            else
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
