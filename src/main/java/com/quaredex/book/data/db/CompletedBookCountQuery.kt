/*
 * Returns a Unit flow over the context's dataStore data that, while it is collected, keeps
 * bookCount set to the stored completed book count.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

fun completedBookCountFlow(context: Context, bookCount: Ref.IntRef): Flow<Unit?> {
    val dataStore = context.dataStore
    val data = dataStore.data
    return CompletedBookCountFlow(data, bookCount)
}
