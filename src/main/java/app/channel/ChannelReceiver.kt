/*
 * Implements the suspending hasNext step of a channel iterator. It claims cells by atomically
 * incrementing the channel's receivers counter, maps each claim to a segment and a cell index, and
 * asks the channel to receive from that cell. An element that is ready at once is stored in state,
 * and true is returned. If no element is ready, it registers a cancellable waiter in continuation
 * and retries with this receiver as the waiter, so a later sender or the channel closing can
 * resume it. onSegmentRemoved passes segment removal on to whichever waiter is current.
 */
package app.channel

import app.queue.SegmentBase
import callbacks.ElementCallback
import room.CancellableWaiter
import room.ReceiverHandle
import room.getOrCreateCancellableWaiter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

public class ChannelReceiver(@JvmField public val channel: ChannelBase) : ReceiverHandle {

    /**
     * Waiter for the current suspended hasNext call. It is set before the waiter-carrying receive
     * attempt and cleared once an element or closing is delivered.
     */
    @JvmField
    public var continuation: CancellableWaiter<Boolean>? = null

    /**
     * Holds NO_RECEIVE_RESULT, CHANNEL_CLOSED, or the element received by the last successful
     * hasNext.
     */
    @JvmField
    public var state: Any? = ChannelConstants.NO_RECEIVE_RESULT

    public fun hasNext(completion: Continuation<Boolean>): Any? {
        var hasElement = true
        val current = state
        // A state that already holds an element skips the loop and returns true without claiming
        // another cell. CHANNEL_CLOSED re-enters the loop, so the closed check runs again.
        if (current === ChannelConstants.NO_RECEIVE_RESULT || current === ChannelConstants.CHANNEL_CLOSED) {
            val channel = this.channel
            var segment = ChannelBase.receiveSegment.get(channel) as ChannelSegment
            while (true) {
                // The closed check runs before each claim. A close cause is thrown; closing
                // without a cause ends with false.
                if (channel.isClosedForReceive(ChannelBase.sendersCounter.get(channel), true)) {
                    state = ChannelConstants.CHANNEL_CLOSED
                    val cause = channel.closeCause()
                    if (cause != null) {
                        throw cause
                    }
                    hasElement = false
                    break
                }
                // Get and increment the receivers counter, then locate the cell.
                val r = ChannelBase.receiversCounter.getAndIncrement(channel)
                val size = ChannelConstants.SEGMENT_SIZE.toLong()
                // Example with a segment size of 32: r = 70 gives segment id 2 and cell index 6.
                val id = r / size
                val i = (r % size).toInt()
                // When the cached segment is not the one the claim falls in, it is looked up from
                // there. A null result drops this claim and takes a fresh counter value.
                val cell: ChannelSegment = if (segment.id != id) {
                    // The required segment has already been removed.
                    channel.findSegmentReceive(id, segment) ?: continue
                } else {
                    segment
                }
                // First attempt passes no waiter. SUSPEND needs a waiter, so that outcome raises
                // an error here.
                val result = channel.receiveCell(cell, i, r, null)
                if (result === ChannelConstants.SUSPEND) {
                    throw IllegalStateException("unreachable")
                }
                // FAILED means this cell cannot deliver. The previous-segment link is cleaned only
                // for claims below the buffer end, and the loop retries from this segment with a
                // new claim.
                if (result === ChannelConstants.FAILED) {
                    if (r < channel.bufferEndCounter()) {
                        cell.cleanPrev()
                    }
                    segment = cell
                    continue
                }
                if (result === ChannelConstants.SUSPEND_NO_WAITER) {
                    // No element yet: suspend until a sender resumes this receiver.
                    val waiter = getOrCreateCancellableWaiter(completion.intercepted())
                    run receive@{
                        var retried: Any? = null
                        try {
                            // continuation must be set before the cell sees this receiver, because
                            // a sender or onSegmentRemoved may reach it through that field.
                            continuation = waiter
                            // Second attempt on the same cell i and counter r, now registering
                            // this receiver as the waiter.
                            retried = channel.receiveCell(cell, i, r, this)
                            // SUSPEND means the waiter is parked in the cell. onSegmentRemoved
                            // hands the segment and index to the waiter so cancellation can find
                            // the cell.
                            if (retried === ChannelConstants.SUSPEND) {
                                onSegmentRemoved(cell, i)
                                return@receive
                            }
                        } catch (e: Throwable) {
                            // Any failure releases the waiter's claim before rethrowing, so the
                            // waiter is not left claimed.
                            waiter.releaseClaimed()
                            throw e
                        }
                        var callback: ElementCallback? = null
                        val onUndelivered = channel.onUndeliveredElement
                        try {
                            // FAILED repeats the claim loop from the current receive segment, this
                            // time with this receiver as the waiter.
                            if (retried === ChannelConstants.FAILED) {
                                if (r < channel.bufferEndCounter()) {
                                    cell.cleanPrev()
                                }
                                var start = ChannelBase.receiveSegment.get(channel) as ChannelSegment
                                var next = start
                                var received: Any? = null
                                while (true) {
                                    // Closing while the waiter is pending clears continuation and
                                    // resumes the waiter with false or with the close cause.
                                    if (channel.isClosedForReceive(ChannelBase.sendersCounter.get(channel), true)) {
                                        val closed = continuation!!
                                        continuation = null
                                        state = ChannelConstants.CHANNEL_CLOSED
                                        val cause = channel.closeCause()
                                        if (cause == null) {
                                            closed.resumeWith(Result.success(false))
                                        } else {
                                            closed.resumeWith(Result.failure(cause))
                                        }
                                        return@receive
                                    }
                                    val r1 = ChannelBase.receiversCounter.getAndIncrement(channel)
                                    val id1 = r1 / size
                                    val i1 = (r1 % size).toInt()
                                    next = if (start.id != id1) {
                                        channel.findSegmentReceive(id1, start) ?: continue
                                    } else {
                                        start
                                    }
                                    received = channel.receiveCell(next, i1, r1, this)
                                    if (received === ChannelConstants.SUSPEND) {
                                        onSegmentRemoved(next, i1)
                                        return@receive
                                    }
                                    if (received !== ChannelConstants.FAILED) {
                                        break
                                    }
                                    if (r1 < channel.bufferEndCounter()) {
                                        next.cleanPrev()
                                    }
                                    start = next
                                }
                                // With a waiter supplied, SUSPEND_NO_WAITER is not an accepted
                                // outcome.
                                if (received === ChannelConstants.SUSPEND_NO_WAITER) {
                                    throw IllegalStateException("unexpected")
                                }
                                // An element arrived: it is stored in state and continuation is
                                // cleared. When the channel has an onUndeliveredElement handler,
                                // it is wrapped so the resume can report the element if it is not
                                // delivered.
                                next.cleanPrev()
                                state = received
                                continuation = null
                                if (onUndelivered != null) {
                                    callback = ElementCallback(1, onUndelivered, received)
                                }
                            } else {
                                cell.cleanPrev()
                                state = retried
                                continuation = null
                                if (onUndelivered != null) {
                                    callback = ElementCallback(1, onUndelivered, retried)
                                }
                            }
                            // Resumes the suspended caller with true, passing the optional
                            // undelivered-element callback.
                            waiter.resume(true, callback)
                        } catch (e: Throwable) {
                            waiter.releaseClaimed()
                            throw e
                        }
                    }
                    // Returns whatever the waiter reports as its result, whether it has already
                    // resumed or is still suspended.
                    return waiter.getResult()
                }
                // Immediate element: it is kept in state and true is returned.
                cell.cleanPrev()
                state = result
                break
            }
        }
        return hasElement
    }

    /**
     * No-op when no waiter is registered.
     */
    override fun onSegmentRemoved(segment: SegmentBase, index: Int) {
        continuation?.onSegmentRemoved(segment, index)
    }
}
