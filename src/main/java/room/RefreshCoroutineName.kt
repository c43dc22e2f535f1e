/*
 * Coroutine context element registered under its companion Key and carrying a fixed name. Equality
 * and hash depend only on that name, so any two instances are equal. toString renders it in the
 * CoroutineName(...) form.
 */
package room

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RefreshCoroutineName : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<RefreshCoroutineName>

    val name: String = "Room Invalidation Tracker Refresh"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RefreshCoroutineName) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "CoroutineName($name)"
    }
}
