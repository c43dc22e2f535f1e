/*
 * Maps a read result by mode: mode 0 returns a pair's second element as Comparable, other modes
 * log the throwable.
 */
package app.scene

import android.util.Log

class ReadResultMapper(val mode: Int) :
    (Any) -> Any? {
    override fun invoke(x: Any): Any? =
        when (mode) {
            0 -> (x as Pair<*, *>).second as Comparable<*>?
            else -> {
                val thowable: Throwable = x as Throwable
                Log.e("READ SERVICE ERROR", thowable.toString())
                // Unit is returned so error input still yields a value.
                Unit
            }
        }
}
