/*
 * Returns the app version saved when a review was requested, or null if none is stored.
 */
package com.quaredex.book.data.db

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

fun getReviewRequestedAppVersion(context: Context): Int? {
    var reviewRequestedVersion: Int? = null

    runBlocking {
        // The map lambda fills the captured variable, and first() reads only the current snapshot,
        // blocking until it arrives.
        context.dataStore.data.map { preferences ->
            reviewRequestedVersion = preferences[PreferencesKeys.USER_REVIEW_REQUESTED_APP_VERSION]
        }.first()
    }

    return reviewRequestedVersion
}
