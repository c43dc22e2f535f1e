/*
 * Turns a Preferences flow into a Unit flow: each collect call creates a
 * NotificationPermissionRequestedCollector tied to the caller's collector and the shared
 * BooleanRef, then collects the upstream through it.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationPermissionRequestedFlow(
    private val upstream: Flow<Preferences>,
    private val notificationPermissionRequested: Ref.BooleanRef
) : Flow<Unit?> {
    override suspend fun collect(collector: FlowCollector<Unit?>) {
        val obj = NotificationPermissionRequestedCollector(collector, notificationPermissionRequested)
        upstream.collect(obj)
    }
}
