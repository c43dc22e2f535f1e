/*
 * Copies the review-requested app version from each Preferences snapshot into the shared IntRef,
 * storing 0 when the key is missing, and only then emits Unit so readers see the new value.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ReviewRequestedAppVersionCollector(
    private val collector: FlowCollector<Unit?>,
    private val reviewRequestedVersion: Ref.IntRef
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preference = value[PreferencesKeys.USER_REVIEW_REQUESTED_APP_VERSION]
        reviewRequestedVersion.element = if (preference != null) preference.toInt() else 0
        collector.emit(Unit)
    }
}
