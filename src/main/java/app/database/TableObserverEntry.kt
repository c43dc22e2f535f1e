/*
 * Pairs an observer with table id and name arrays of equal length and fails otherwise. tableSet
 * keeps only the first name, or is empty when there are none.
 */
package app.database

import app.database.InvalidationObserver
import app.utils.CoroutineUtils

class TableObserverEntry(
    val observer: InvalidationObserver,
    val tableIds: IntArray,
    val tableNames: Array<String>
) {

    init {
        check(tableIds.size == tableNames.size)
    }

    val tableSet: Set<String> = if (tableNames.isEmpty()) emptySet() else CoroutineUtils.singletonSet(tableNames[0])
}
