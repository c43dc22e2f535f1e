/*
 * Reads the stored Apple-login flag once, blocking the calling thread until the current
 * preferences are read.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

fun isAppleUser(context: Context?): Boolean {
    var userLoggedInWithApple = false

    runBlocking {
        // With a null context the safe calls skip the read and false is returned; an unset flag
        // also gives false.
        context?.dataStore?.data?.map { preferences ->
            userLoggedInWithApple = preferences[PreferencesKeys.USER_LOGGED_IN_WITH_APPLE] ?: false
        }?.first()
    }

    return userLoggedInWithApple
}
