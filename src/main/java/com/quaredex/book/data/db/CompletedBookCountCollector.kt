/*
 * Receives each Preferences snapshot, writes the completed book count into the shared IntRef,
 * using 0 when the key is absent, and then signals the downstream collector with Unit.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CompletedBookCountCollector(
    private val collector: FlowCollector<Unit?>,
    private val bookCount: Ref.IntRef
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preference = value[PreferencesKeys.USER_COMPLETED_BOOK_COUNT]
        bookCount.element = if (preference != null) preference.toInt() else 0
        collector.emit(Unit)
    }
}
