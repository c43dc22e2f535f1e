/*
 * Read-only list over an enum's entries array whose lookups use the element's ordinal as the index
 * instead of scanning.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(),
    EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        val size = entries.size
        if (index in 0 until size) return entries[index]
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    /**
     * For ordinal 2 this checks entries[2] by identity, so an element not held at its ordinal
     * gives false.
     */
    override operator fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
