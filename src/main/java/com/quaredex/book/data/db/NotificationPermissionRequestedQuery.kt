/*
 * Connects the context's dataStore data to the permission-requested flag: collecting the returned
 * flow refreshes the supplied BooleanRef before each Unit emission.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

fun notificationPermissionRequestedFlow(context: Context, notificationPermissionRequested: Ref.BooleanRef): Flow<Unit?> {
    val dataStore = context.dataStore
    val data = dataStore.data
    return NotificationPermissionRequestedFlow(data, notificationPermissionRequested)
}
