package com.quaredex.book.data.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking

private const val TAG = "UserModel"

const val USER_SHARES_AUDIO_DATA = "sharesAudioData"

/**
 * Top-level delegate, so each process gets one DataStore for this file name. The migrations run
 * before the first read or write completes.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "nfxSettingsDatastore",
    produceMigrations = ::sharedPreferencesMigration,
)

/**
 * Each constant is passed as a SharedPreferences file name, not as a key. On first access, the
 * keys in each file are copied into the DataStore.
 */
private fun sharedPreferencesMigration(context: Context) = listOf(
    SharedPreferencesMigration(context, USER_SHARES_AUDIO_DATA),
    SharedPreferencesMigration(context, USER_ENABLED_PUSH_NOTIFICATIONS),
    SharedPreferencesMigration(context, USER_COMPLETED_BOOK_COUNT),
    SharedPreferencesMigration(context, USER_REVIEW_REQUESTED),
    SharedPreferencesMigration(context, USER_REVIEW_REQUESTED_APP_VERSION),
    SharedPreferencesMigration(context, USER_PROVIDED_CONTEXT),
    SharedPreferencesMigration(context, USER_PREMIUM_STATUS),
    SharedPreferencesMigration(context, USER_LOGGED_IN_WITH_APPLE),
)

const val USER_NOTIFICATION_PERMISSION_REQUESTED = "notificationPermissionRequested"

const val ENCRYPTED_SHARED_PREF = "secret_shared_prefs"
const val RCAT_PREMIUM_ENTITLEMENT = "premium"
const val RCAT_CLASSROOM_ENTITLEMENT = "classroom"
const val USER_ENABLED_PUSH_NOTIFICATIONS = "push_notifications"
const val USER_REVIEW_REQUESTED = "reviewRequested"
const val USER_REVIEW_REQUESTED_APP_VERSION = "reviewRequestedAppVersion"
const val USER_COMPLETED_BOOK_COUNT = "completedBookCount"
const val USER_PROVIDED_CONTEXT = "usage_context_id_"
const val USER_PREMIUM_STATUS = "premium_status"
const val USER_EXPERIMENT_BASE = "experiment_type_"
const val USER_EXPERIMENT_INSTALL_NUMBER = "experiment_type_ + install_number"
const val USER_LOGGED_IN_WITH_APPLE = "userLoggedInWithApple"
const val USER_TYPE_ADMIN = "admin"
const val USER_TYPE_PARTNER = "partner"
const val USER_TYPE_COMPOSER = "composer"

class User {

    /**
     * runBlocking holds the calling thread until the edit has been written, so callers can read
     * the new value right after this returns.
     */
    fun setAppleUser(context: Context, appleLogin: Boolean) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_LOGGED_IN_WITH_APPLE] = appleLogin
        }
    }

    fun setNotificationPermissionRequested(context: Context) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_NOTIFICATION_PERMISSION_REQUESTED] = true
        }
    }

    fun setReviewRequested(context: Context, newValue: Boolean) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_REVIEW_REQUESTED] = newValue
        }
    }

    /**
     * Always writes the fixed value 374, whatever the caller's state.
     */
    fun setReviewRequestedAppVersion(context: Context) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_REVIEW_REQUESTED_APP_VERSION] = 374
        }
    }

    /**
     * Null removes the key, so later reads see no answer rather than false.
     */
    fun setSharesAudioData(context: Context, newValue: Boolean?) = runBlocking {
        context.dataStore.edit {
            if (newValue == null) {
                it.remove(PreferencesKeys.USER_SHARES_AUDIO_DATA)
            } else {
                it[PreferencesKeys.USER_SHARES_AUDIO_DATA] = newValue
            }
        }
    }
}
