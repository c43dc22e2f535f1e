/*
 * Turns the raw values carried by text and sync-event enum constants back into those constants.
 * Each property is a lambda, so a caller invokes it, as textAlignmentLookup(), and gets a new
 * HashMap from one pass over values().
 */
package app.enums2

import com.telnetro.readingsystem.base.SyncMediaSyncEventTrigger
import com.telnetro.readingsystem.base.TextAlignment
import com.telnetro.readingsystem.base.TextSearchQueryWhitespaceMode
import com.telnetro.readingsystem.base.TextSearchResultExpandMode
import com.telnetro.readingsystem.base.VisibleContentRectType

// Each lookup builds a map from an enum constant's value to the constant.
object TextEnumLookups {

  val syncMediaSyncEventTriggerLookup = {
    val result: HashMap<Any, SyncMediaSyncEventTrigger> = HashMap()

    for (enum in SyncMediaSyncEventTrigger.values()) {
      // On a value shared by two SyncMediaSyncEventTrigger constants, this put keeps the later
      // one.
      result[enum.value] = enum
    }

    result
  }
  val textAlignmentLookup = {
    val result: HashMap<Any, TextAlignment> = HashMap()

    for (enum in TextAlignment.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * The key type is Any, so a query must match the boxed type of value exactly to find an entry.
   */
  val textSearchQueryWhitespaceModeLookup = {
    val result: HashMap<Any, TextSearchQueryWhitespaceMode> = HashMap()

    for (enum in TextSearchQueryWhitespaceMode.values()) {
      result[enum.value] = enum
    }

    result
  }
  val textSearchResultExpandModeLookup = {
    val result: HashMap<Any, TextSearchResultExpandMode> = HashMap()

    for (enum in TextSearchResultExpandMode.values()) {
      result[enum.value] = enum
    }

    result
  }
  val visibleContentRectTypeLookup = {
    val result: HashMap<Any, VisibleContentRectType> = HashMap()

    for (enum in VisibleContentRectType.values()) {
      // visibleContentRectTypeLookup()[raw] returns null for any raw value that no constant
      // carries.
      result[enum.value] = enum
    }

    result
  }
}
