/*
 * Provides one two-argument function whose behaviour is picked by kind, mostly steps for folding
 * over coroutine context elements. These steps join elements into a string, rebuild a context with
 * the continuation interceptor kept last, count elements, or find and apply thread-context
 * elements; kind 4 instead compares two votable books. Each branch casts its arguments to the
 * types it expects, so pairing a kind with other data throws ClassCastException. The file-level
 * suppressions allow use of the library-internal CombinedContext and ThreadState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.adapters

import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.VotableBook
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState

class FoldFunction(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        item: Any?,
        activity: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val item = item as NfxMediaContentItem
                val position = activity as Int
                return Unit
            }
            1 -> {
                val content = item as String
                val position = activity as Int
                return Unit
            }
            2 -> {
                val acc = item as String
                val element = activity as CoroutineContext.Element
                // No separator is added while the accumulated string is empty, so folding A then B
                // gives "A" and then "A, B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            3 -> {
                val acc = item as CoroutineContext
                val element = activity as CoroutineContext.Element
                // Any element with the same key is removed first, so adding replaces rather than
                // duplicates. The interceptor is then pulled out and re-added last, so A plus an
                // interceptor, folded with B, becomes A, B, interceptor.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    return element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        return CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            return CombinedContext(element, interceptor)
                        } else {
                            return CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            4 -> {
                val a = item as VotableBook
                val b = activity as VotableBook
                // Sorts by campaignWonOnTimestamp descending, so the most recent winner comes
                // first; equal timestamps give 0.
                return if (a.campaignWonOnTimestamp > b.campaignWonOnTimestamp) {
                    -1
                } else if (a.campaignWonOnTimestamp < b.campaignWonOnTimestamp) {
                    1
                } else {
                    0
                }
            }
            5 -> {
                val result = item as Boolean
                val element = activity as CoroutineContext.Element
                return result
            }
            6 -> {
                val acc = item as CoroutineContext
                val element = activity as CoroutineContext.Element
                return acc.plus(element)
            }
            7 -> {
                val acc = item as CoroutineContext
                val element = activity as CoroutineContext.Element
                return acc.plus(element)
            }
            8 -> {
                val previousValue = item as Int
                val element = activity as CoroutineContext.Element
                return previousValue + 1
            }
            9 -> {
                val element = activity as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // The accumulator starts as 0, so the first thread-context element replaces it
                    // with the element itself. A second one then finds a non-Int, treats it as 1
                    // and yields 2.
                    val count = item as? Int ?: 1
                    return if (count == 0) element else count + 1
                } else {
                    return item
                }
            }
            10 -> {
                val found = item as ThreadContextElement<*>?
                val element = activity as CoroutineContext.Element
                // Keeps the first thread-context element found and ignores later ones.
                return found ?: element as? ThreadContextElement<*>
            }
            else -> {
                val state = item as ThreadState
                val element = activity as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Each element's previous thread value is stored with the element at the
                    // current index, which then advances to the next slot.
                    val oldValue = element.updateThreadContext(state.context)
                    val index = state.i
                    state.values[index] = oldValue
                    state.i = index + 1
                    state.elements[index] = element as ThreadContextElement<Any?>
                }
                return state
            }
        }
    }
}
