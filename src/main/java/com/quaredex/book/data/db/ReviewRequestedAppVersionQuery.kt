/*
 * Returns a flow over the context's dataStore data that, while it is collected, keeps the supplied
 * IntRef set to the stored review-requested app version.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

fun reviewRequestedAppVersionFlow(context: Context, reviewRequestedVersion: Ref.IntRef): Flow<Unit?> {
    val dataStore = context.dataStore
    val data = dataStore.data
    return ReviewRequestedAppVersionFlow(data, reviewRequestedVersion)
}
