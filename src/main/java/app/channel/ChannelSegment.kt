/*
 * One segment of a channel's cell array: each cell keeps its element and its state in adjacent
 * slots of f. k compare-and-sets a cell's state, l reads it, and n and o write the element and the
 * state. m finishes cleaning a cell: on the receiver side it first waits for buffer expansion at
 * the cell's global index, then notifies the base segment. onCancellation uses these to mark a
 * cancelled waiter's cell as interrupted.
 */
package app.channel

import app.queue.SegmentBase
import app.queue.invokeOnUndelivered
import room.ReceiverHandle
import sync.StateSymbol
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

public class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    @JvmField public val e: ChannelBase?,
    pointers: Int,
) : SegmentBase(id, prev, pointers) {

    // Each cell takes two slots: the element at 2 * i and its state at 2 * i + 1.
    @JvmField
    public val f: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(ChannelConstants.SEGMENT_SIZE * 2)

    override fun slotCount(): Int = ChannelConstants.SEGMENT_SIZE

    /**
     * Example with a segment size of 32: index 35 is a cancelled sender in cell 3. The element is
     * read before the loop so it can still be handed to onUndeliveredElement after the slot is
     * cleared.
     */
    override fun onCancellation(index: Int, context: CoroutineContext) {
        val size = ChannelConstants.SEGMENT_SIZE
        // Indexes past the segment size stand for a cancelled sender.
        val isSender = index >= size
        val i = if (isSender) index - size else index
        val element = f.get(i * 2)
        while (true) {
            val state = l(i)
            val channel = e
            when {
                // A parked waiter is replaced by the matching interrupted marker. A lost
                // compare-and-set loops to re-read the state.
                state is ReceiverHandle || state is EpubLoader -> {
                    if (k(i, state, if (isSender) ChannelConstants.INTERRUPTED_SEND else ChannelConstants.INTERRUPTED_RCV)) {
                        n(i, null)
                        // Passing !isSender makes a cancelled receiver wait for buffer expansion
                        // before the slot is counted as cleaned.
                        m(i, !isSender)
                        if (isSender) {
                            channel!!.onUndeliveredElement?.let { invokeOnUndelivered(it, element, context) }
                        }
                        return
                    }
                }
                // An already-interrupted cell only needs its element cleared, plus the undelivered
                // callback for a sender.
                state === ChannelConstants.INTERRUPTED_SEND || state === ChannelConstants.INTERRUPTED_RCV -> {
                    n(i, null)
                    if (isSender) {
                        channel!!.onUndeliveredElement?.let { invokeOnUndelivered(it, element, context) }
                    }
                    return
                }
                // A resume is in progress, so the loop spins until it settles.
                state === ChannelConstants.RESUMING_BY_EB || state === ChannelConstants.RESUMING_BY_RCV -> continue
                state === ChannelConstants.DONE_RCV || state === ChannelConstants.BUFFERED -> return
                state === ChannelConstants.CHANNEL_CLOSED -> return
                else -> throw IllegalStateException("unexpected state: $state")
            }
        }
    }

    public fun k(i: Int, expected: Any?, update: Any?): Boolean {
        val slot = i * 2 + 1
        // A failed compare-and-set is retried only while the slot still holds expected. Once it
        // holds anything else, k returns false.
        while (!f.compareAndSet(slot, expected, update)) {
            if (f.get(slot) !== expected) {
                return false
            }
        }
        return true
    }

    public fun l(i: Int): Any? = f.get(i * 2 + 1)

    public fun m(i: Int, receiverSide: Boolean) {
        if (receiverSide) {
            val channel = e!!
            // Global cell index: segment 2, cell 5, with a segment size of 32 gives 69.
            channel.waitExpandBufferCompletion(id * ChannelConstants.SEGMENT_SIZE.toLong() + i)
        }
        onSlotCleaned()
    }

    public fun n(i: Int, element: Any?) {
        f.set(i * 2, element)
    }

    public fun o(i: Int, state: StateSymbol) {
        f.set(i * 2 + 1, state)
    }
}
