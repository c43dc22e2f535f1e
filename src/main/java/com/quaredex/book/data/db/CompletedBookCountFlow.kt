/*
 * Wraps a Preferences flow as a Unit flow, so each collect call sends every snapshot through a new
 * CompletedBookCountCollector, which updates the shared IntRef before each downstream emission.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompletedBookCountFlow(
    private val upstream: Flow<Preferences>,
    private val bookCount: Ref.IntRef
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        val obj = CompletedBookCountCollector(collector, bookCount)
        upstream.collect(obj)
    }
}
