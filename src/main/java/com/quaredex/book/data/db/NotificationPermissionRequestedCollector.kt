/*
 * For each Preferences snapshot, writes the notification-permission-requested flag into the shared
 * BooleanRef, using false when it is unset, and then emits Unit so the downstream reader knows the
 * ref is current.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class NotificationPermissionRequestedCollector(
    private val collector: FlowCollector<Unit?>,
    private val notificationPermissionRequested: Ref.BooleanRef
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preference = value[PreferencesKeys.USER_NOTIFICATION_PERMISSION_REQUESTED]
        notificationPermissionRequested.element = if (preference != null) preference else false
        collector.emit(Unit)
    }
}
