/*
 * reportFragmentReuse wraps the reuse in a FragmentReuseException for logException, then walks the
 * O_3 chain from the given y_2 through notifyParentsOfChange. That walk always returns the fixed
 * NO_OP policy.
 */
package app.fragment

import android.util.Log
import m0.y_2

object FragmentUtils {
    val NO_OP: FragmentPolicy = FragmentPolicy.DEFAULT

    fun notifyParentsOfChange(fragment: y_2?): FragmentPolicy {
        var current = fragment
        // The loop stops once O_3 is null, and a null argument returns at once.
        while (current != null) {
            if (current.y()) {
                current.p()
            }
            current = current.O_3
        }
        return NO_OP
    }

    fun logException(exception: FragmentException): Unit {
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            exception.fragment.javaClass
        }
    }

    fun reportFragmentReuse(fragment: y_2, previousFragmentId: String): Unit {
        logException(
            FragmentReuseException(
                fragment,
                "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
            )
        )
        notifyParentsOfChange(fragment)
    }
}
