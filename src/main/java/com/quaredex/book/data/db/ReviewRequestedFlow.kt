/*
 * Turns a Preferences flow into a Unit flow, so each collect call routes every snapshot through a
 * new ReviewRequestedCollector, which updates the shared BooleanRef before each emission.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewRequestedFlow(
    private val upstream: Flow<Preferences>,
    private val reviewRequested: Ref.BooleanRef
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        val obj = ReviewRequestedCollector(collector, reviewRequested)
        upstream.collect(obj)
    }
}
