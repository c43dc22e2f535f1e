/*
 * Looks up a pair's first element in the map: mode 0 yields whether that value equals true, other
 * modes the value cast to Comparable.
 */
package app.scene

internal class MapLookupFunction(val map: LinkedHashMap<Any?, Any?>, val mode: Int) :
    (Pair<*, *>) -> Any? {
    override fun invoke(x: Pair<*, *>): Any? =
        when (mode) {
            0 -> map.get(x.first) == true
            1 -> (map.get(x.first) as Comparable<*>?)
            else -> map.get(x.first) as Comparable<*>?
        }
}
