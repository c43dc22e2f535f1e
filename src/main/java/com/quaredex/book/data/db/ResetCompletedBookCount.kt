/*
 * Sets the stored completed-book count back to 0, blocking the caller until the preferences edit
 * finishes.
 */
package com.quaredex.book.data.db

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun resetCompletedBookCount(context: Context) {
    runBlocking {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_COMPLETED_BOOK_COUNT] = 0
        }
    }
}
