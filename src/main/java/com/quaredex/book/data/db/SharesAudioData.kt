/*
 * Reads once whether the user shares audio data, blocking the caller until the current preferences
 * snapshot arrives.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

fun getSharesAudioData(context: Context): Boolean {
    var sharesAudioData = false

    runBlocking {
        // An unset key yields false, the same as the initial value.
        context.dataStore.data.map { preferences ->
            sharesAudioData = preferences[PreferencesKeys.USER_SHARES_AUDIO_DATA] ?: false
        }.first()
    }

    return sharesAudioData
}
