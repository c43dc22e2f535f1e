package app.queue

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Node of a concurrent doubly linked list whose links are changed through
 * field updaters; removed nodes are skipped and unlinked from their neighbours.
 */
abstract class ListNode(prev: QueueSegment?) {
    @Volatile
    private var `_next$volatile`: Any? = null
    @Volatile
    private var `_prev$volatile`: Any? = prev

    /**
     * A null prev is kept by unlink, so this node then has no left neighbour.
     */
    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    /**
     * Returns the next node, or `null` if there is none or the list is closed after this node.
     */
    fun getNext(): ListNode? {
        val next = nextUpdater.get(this)
        // The closed marker reads as no next node.
        if (next === CLOSED_MARKER) {
            return null
        }
        return next as ListNode?
    }

    // Runs in O(N) time, N is the number of removed nodes
    fun unlink() {
        // the last node is never unlinked
        if (getNext() == null) {
            return
        }
        outer@ while (true) {
            // nearest node on the left that is not removed
            var prev = prevUpdater.get(this) as ListNode?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as ListNode?
            }
            // nearest node on the right that is not removed, or the last one
            var next = getNext()!!
            while (next.isRemoved()) {
                // Stops at the last node even if removed, since that one is never unlinked.
                next = next.getNext() ?: break
            }
            while (true) {
                val current = prevUpdater.get(next)
                // A null prev on next stays null rather than being relinked.
                val replacement = if ((current as ListNode?) == null) null else prev
                do {
                    // Retried only while next's prev is unchanged; otherwise it is read again.
                    if (prevUpdater.compareAndSet(next, current, replacement)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next)
                        }
                        // a neighbour got removed meanwhile: start over
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue@outer
                        }
                        return
                    }
                } while (prevUpdater.get(next) === current)
            }
        }
    }

    /**
     * Returns `true` when this node has been removed from the list.
     */
    abstract fun isRemoved(): Boolean

    companion object {
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java,
            Any::class.java,
            "_next\$volatile"
        )
        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ListNode::class.java,
            Any::class.java,
            "_prev\$volatile"
        )
    }
}
