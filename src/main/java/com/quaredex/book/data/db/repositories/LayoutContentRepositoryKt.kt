/*
 * Declares shared preference storage on Context, a last-update-time key and an initial-load flag.
 */
@file:JvmName("LayoutContentRepositoryKt")

package com.quaredex.book.data.db.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.datastore: DataStore<Preferences> by preferencesDataStore(name = "nfxLayoutContextDataStore")
/**
 * Holds a Long; reading it before it is written yields null.
 */
val lastUpdateTimeKey = longPreferencesKey("lastUpdateTime")

/**
 * Whether the initial data load has completed.
 */
internal var initialDataLoadComplete = false
