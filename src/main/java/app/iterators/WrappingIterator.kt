/*
 * Adapts one iterator in one of three ways picked by a mode number: pairing each element with its
 * index as an IndexedValue, dropping a leading count of elements, or stopping after a count. A
 * CountedIterable's count seeds the skip or take amount, and every mode reads the source lazily.
 */
package app.iterators

import app.sequences.CountedIterable

internal class WrappingIterator private constructor(
    // 0 = pairs each element with its index, 1 = skips the first [count] elements, 2 = yields at most [count] elements.
    private val mode: Int,
    private val source: Iterator<Any?>,
    // Next index in mode 0, elements left to skip or to take otherwise.
    private var count: Int,
) : Iterator<Any?> {
    constructor(iterator: Iterator<Any?>) : this(0, iterator, 0)

    constructor(countedIterable: CountedIterable)
        : this(1, countedIterable.sequence.iterator(), countedIterable.count)

    /**
     * The Byte argument is never read; it only tells this overload apart so the take mode is
     * chosen.
     */
    constructor(countedIterable: CountedIterable, take: Byte)
        : this(2, countedIterable.sequence.iterator(), countedIterable.count)

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> return source.hasNext()
            1 -> {
                // Skipping happens on the first hasNext or next call; once count reaches 0 the
                // loop is passed over.
                while (count > 0 && source.hasNext()) {
                    source.next()
                    count -= 1
                }
                return source.hasNext()
            }
            else -> return count > 0 && source.hasNext()
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                val index = count
                count += 1
                // count is advanced before this check, so after index Int.MAX_VALUE is returned it
                // wraps negative and the next call throws.
                if (index < 0) {
                    throw ArithmeticException("Index overflow")
                }
                val t = source.next()
                return IndexedValue(index, t)
            }
            1 -> {
                while (count > 0 && source.hasNext()) {
                    source.next()
                    count -= 1
                }
                return source.next()
            }
            else -> {
                if (count == 0) {
                    throw NoSuchElementException()
                }

                count -= 1
                return source.next()
            }
        }
    }
}
