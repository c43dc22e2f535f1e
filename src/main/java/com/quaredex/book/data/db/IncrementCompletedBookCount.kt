/*
 * Adds one to the stored completed-book count, blocking the calling thread until the preferences
 * edit has been written.
 */
package com.quaredex.book.data.db

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun incrementCompletedBookCount(context: Context) {
    runBlocking {
        context.dataStore.edit { preferences ->

            val completedBookCount = preferences[PreferencesKeys.USER_COMPLETED_BOOK_COUNT] ?: 0

            // A missing count is read as 0, so the first call stores 1.
            preferences[PreferencesKeys.USER_COMPLETED_BOOK_COUNT] = completedBookCount + 1

        }
    }
}
