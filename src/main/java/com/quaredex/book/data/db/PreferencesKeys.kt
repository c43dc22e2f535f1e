/*
 * Declares typed DataStore preference keys for per-user flags and counters. Each key pairs a
 * Boolean or Int value type with a stored string name.
 */
package com.quaredex.book.data.db

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

object PreferencesKeys {
  val USER_SHARES_AUDIO_DATA = booleanPreferencesKey("sharesAudioData")
  val USER_ENABLED_PUSH_NOTIFICATIONS = booleanPreferencesKey("push_notifications")
  /**
   * Renaming a key's string changes where the value is stored, so values saved under the old name
   * would no longer be read.
   */
  val USER_COMPLETED_BOOK_COUNT = intPreferencesKey("completedBookCount")
  val USER_REVIEW_REQUESTED = booleanPreferencesKey("reviewRequested")
  val USER_REVIEW_REQUESTED_APP_VERSION = intPreferencesKey("reviewRequestedAppVersion")
  val USER_NOTIFICATION_PERMISSION_REQUESTED = booleanPreferencesKey("notificationPermissionRequested")
  val USER_LOGGED_IN_WITH_APPLE = booleanPreferencesKey("userLoggedInWithApple")
}
