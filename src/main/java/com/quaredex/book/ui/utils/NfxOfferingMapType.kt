/*
 * Gson TypeToken subclass that carries the generic Map<String, NfxOffering> type.
 */
package com.quaredex.book.ui.utils

import com.google.gson.reflect.TypeToken
import com.quaredex.book.data.db.subscription.NfxOffering

class NfxOfferingMapType : TypeToken<Map<String, NfxOffering>>()
