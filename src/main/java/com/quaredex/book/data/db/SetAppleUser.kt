/*
 * Stores whether the user signed in with Apple, blocking the caller until the preferences edit is
 * written.
 */
package com.quaredex.book.data.db

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun setAppleUser(context: Context, appleLogin: Boolean) {
    runBlocking {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_LOGGED_IN_WITH_APPLE] = appleLogin
        }
    }
}
