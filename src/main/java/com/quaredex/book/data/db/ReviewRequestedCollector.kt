/*
 * Reads the review-requested flag from each Preferences snapshot into the shared BooleanRef,
 * treating an absent key as false, and then emits Unit so downstream code can read the updated
 * ref.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ReviewRequestedCollector(
    private val collector: FlowCollector<Unit?>,
    private val reviewRequested: Ref.BooleanRef
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preference = value[PreferencesKeys.USER_REVIEW_REQUESTED]
        reviewRequested.element = if (preference != null) preference else false
        collector.emit(Unit)
    }
}
