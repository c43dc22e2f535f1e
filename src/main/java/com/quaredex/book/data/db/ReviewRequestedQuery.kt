/*
 * Returns a Unit flow over the context's dataStore data that, while it is collected, keeps
 * reviewRequested set to the stored review-requested flag.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

fun reviewRequestedFlow(context: Context, reviewRequested: Ref.BooleanRef): Flow<Unit?> {
    val dataStore = context.dataStore
    val data = dataStore.data
    return ReviewRequestedFlow(data, reviewRequested)
}
