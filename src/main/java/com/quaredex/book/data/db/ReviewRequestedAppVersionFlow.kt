/*
 * Wraps a Preferences flow as a Unit flow, so each collect call runs the upstream through a new
 * ReviewRequestedAppVersionCollector that updates the shared IntRef before each emission.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReviewRequestedAppVersionFlow(
    private val upstream: Flow<Preferences>,
    private val reviewRequestedVersion: Ref.IntRef
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        val obj = ReviewRequestedAppVersionCollector(collector, reviewRequestedVersion)
        upstream.collect(obj)
    }
}
