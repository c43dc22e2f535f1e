/*
 * Maps the raw values carried by reading-system enum constants back to the constants, with one
 * lookup per enum type. Each property is a lambda of type () -> HashMap<Any, T>, not a built map.
 * A caller writes navigationActionLookup(), and every call walks that enum's values() and fills a
 * new HashMap. Nothing is shared between properties or between calls, so they can be called in any
 * order. A value that no constant carries gives null from get. Where two constants carry one
 * value, the one declared later is kept.
 */
package app.enums2

import com.telnetro.readingsystem.base.ContentBlockClass
import com.telnetro.readingsystem.base.ContentBlockDataBlockType
import com.telnetro.readingsystem.base.ContentBlockMarkType
import com.telnetro.readingsystem.base.ContentBlockTargetAnchorPoint
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.ContentDisplayAreaType
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.EngineEventDataObjectType
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.EngineEventTargetFrameworkComponent
import com.telnetro.readingsystem.base.EngineEventTargetNodeType
import com.telnetro.readingsystem.base.EngineEventTargetObjectType
import com.telnetro.readingsystem.base.NavigationAction
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.PageProgressionTimelineType
import com.telnetro.readingsystem.base.PublicationStyleOptionsDefaultFontFamily
import com.telnetro.readingsystem.base.ReaderDocumentEventState
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.base.ReaderViewGestureType
import com.telnetro.readingsystem.base.ReaderViewOptionsDefaultStartPageSpreadSlot
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaObjectRefType
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaPositionRelativeToVisibleRange
import com.telnetro.readingsystem.base.SyncMediaRangePlaybackRemoveReason
import com.telnetro.readingsystem.base.SyncMediaRangeSeekBehavior
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType

// Each lookup builds a map from an enum constant's value to the constant.
object ReadingSystemEnumLookups {

  /**
   * The braces make this a function value, so no map exists until someone calls
   * contentBlockClassLookup().
   */
  val contentBlockClassLookup = {
    val result: HashMap<Any, ContentBlockClass> = HashMap()

    for (enum in ContentBlockClass.values()) {
      // put replaces an earlier entry under an equal key. If two constants both carry value 1, the
      // map holds only the later one and has one entry fewer than the enum has constants.
      result[enum.value] = enum
    }

    result
  }
  /**
   * Each call returns its own mutable map, so a caller that adds or removes entries changes
   * nothing seen by later calls.
   */
  val contentBlockDataBlockTypeLookup = {
    val result: HashMap<Any, ContentBlockDataBlockType> = HashMap()

    for (enum in ContentBlockDataBlockType.values()) {
      // Keys are matched with equals on the boxed value, so if value is an Int, a query with 1L
      // finds nothing.
      result[enum.value] = enum
    }

    result
  }
  /**
   * If ContentBlockMarkType had no constants, the loop would not run and the caller would get an
   * empty map where every get returns null.
   */
  val contentBlockMarkTypeLookup = {
    val result: HashMap<Any, ContentBlockMarkType> = HashMap()

    for (enum in ContentBlockMarkType.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Every call repeats the full pass over the constants, so holding on to one returned map avoids
   * rebuilding it for each lookup.
   */
  val contentBlockTargetAnchorPointLookup = {
    val result: HashMap<Any, ContentBlockTargetAnchorPoint> = HashMap()

    for (enum in ContentBlockTargetAnchorPoint.values()) {
      // values() returns the constants in declaration order, and that order decides which constant
      // wins a shared value.
      result[enum.value] = enum
    }

    result
  }
  /**
   * With three constants carrying distinct values, the map built here has exactly three entries.
   */
  val contentBlockTargetFetchModeLookup = {
    val result: HashMap<Any, ContentBlockTargetFetchMode> = HashMap()

    for (enum in ContentBlockTargetFetchMode.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * A HashMap gives no iteration order, so walking the returned map need not follow
   * ContentDisplayAreaType's declaration order.
   */
  val contentDisplayAreaTypeLookup = {
    val result: HashMap<Any, ContentDisplayAreaType> = HashMap()

    for (enum in ContentDisplayAreaType.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Calling contentPositionTimelineUnitLookup() twice gives two maps that are equal in content but
   * are different objects.
   */
  val contentPositionTimelineUnitLookup = {
    val result: HashMap<Any, ContentPositionTimelineUnit> = HashMap()

    for (enum in ContentPositionTimelineUnit.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Returns a HashMap whose values are EngineEventDataObjectType. Because keys are Any, a get with
   * a key of any type compiles.
   */
  val engineEventDataObjectTypeLookup = {
    val result: HashMap<Any, EngineEventDataObjectType> = HashMap()

    for (enum in EngineEventDataObjectType.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * The lambda reads only EngineEventDataType.values(), so its result does not depend on any other
   * lookup here.
   */
  val engineEventDataTypeLookup = {
    val result: HashMap<Any, EngineEventDataType> = HashMap()

    for (enum in EngineEventDataType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val engineEventTargetFrameworkComponentLookup = {
    val result: HashMap<Any, EngineEventTargetFrameworkComponent> = HashMap()

    for (enum in EngineEventTargetFrameworkComponent.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Referring to engineEventTargetNodeTypeLookup without invoking it yields the function, not a
   * map.
   */
  val engineEventTargetNodeTypeLookup = {
    val result: HashMap<Any, EngineEventTargetNodeType> = HashMap()

    for (enum in EngineEventTargetNodeType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val engineEventTargetObjectTypeLookup = {
    val result: HashMap<Any, EngineEventTargetObjectType> = HashMap()

    for (enum in EngineEventTargetObjectType.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * To decode a navigation action, navigationActionLookup()[raw] gives the constant for raw, or
   * null when no constant carries it.
   */
  val navigationActionLookup = {
    val result: HashMap<Any, NavigationAction> = HashMap()

    for (enum in NavigationAction.values()) {
      result[enum.value] = enum
    }

    result
  }
  val navigationCollectionTypeLookup = {
    val result: HashMap<Any, NavigationCollectionType> = HashMap()

    for (enum in NavigationCollectionType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val pageProgressionTimelineTypeLookup = {
    val result: HashMap<Any, PageProgressionTimelineType> = HashMap()

    for (enum in PageProgressionTimelineType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val publicationStyleFontFamilyLookup = {
    val result: HashMap<Any, PublicationStyleOptionsDefaultFontFamily> = HashMap()

    for (enum in PublicationStyleOptionsDefaultFontFamily.values()) {
      result[enum.value] = enum
    }

    result
  }
  val readerDocumentEventStateLookup = {
    val result: HashMap<Any, ReaderDocumentEventState> = HashMap()

    for (enum in ReaderDocumentEventState.values()) {
      result[enum.value] = enum
    }

    result
  }
  val readerPublicationStorageAreaTypeLookup = {
    val result: HashMap<Any, ReaderPublicationStorageAreaType> = HashMap()

    for (enum in ReaderPublicationStorageAreaType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val readerViewGestureTypeLookup = {
    val result: HashMap<Any, ReaderViewGestureType> = HashMap()

    for (enum in ReaderViewGestureType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val readerViewStartPageSpreadSlotLookup = {
    val result: HashMap<Any, ReaderViewOptionsDefaultStartPageSpreadSlot> = HashMap()

    for (enum in ReaderViewOptionsDefaultStartPageSpreadSlot.values()) {
      result[enum.value] = enum
    }

    result
  }
  val readerViewPageProgressionDirectionLookup = {
    val result: HashMap<Any, ReaderViewPageProgressionDirection> = HashMap()

    for (enum in ReaderViewPageProgressionDirection.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * syncMediaFormatLookup() builds its map over SyncMediaFormat the same way, and the last put for
   * a value decides the result.
   */
  val syncMediaFormatLookup = {
    val result: HashMap<Any, SyncMediaFormat> = HashMap()

    for (enum in SyncMediaFormat.values()) {
      result[enum.value] = enum
    }

    result
  }
  val syncMediaObjectRefTypeLookup = {
    val result: HashMap<Any, SyncMediaObjectRefType> = HashMap()

    for (enum in SyncMediaObjectRefType.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * An error-type value not carried by any SyncMediaPlayerErrorType constant maps to null, so a
   * caller needs its own fallback.
   */
  val syncMediaPlayerErrorTypeLookup = {
    val result: HashMap<Any, SyncMediaPlayerErrorType> = HashMap()

    for (enum in SyncMediaPlayerErrorType.values()) {
      result[enum.value] = enum
    }

    result
  }
  val syncMediaPositionRelativeToVisibleRangeLookup = {
    val result: HashMap<Any, SyncMediaPositionRelativeToVisibleRange> = HashMap()

    for (enum in SyncMediaPositionRelativeToVisibleRange.values()) {
      result[enum.value] = enum
    }

    result
  }
  val syncMediaRangePlaybackRemoveReasonLookup = {
    val result: HashMap<Any, SyncMediaRangePlaybackRemoveReason> = HashMap()

    for (enum in SyncMediaRangePlaybackRemoveReason.values()) {
      // The map's value type is SyncMediaRangePlaybackRemoveReason, so a hit never needs a cast.
      result[enum.value] = enum
    }

    result
  }
  val syncMediaRangeSeekBehaviorLookup = {
    val result: HashMap<Any, SyncMediaRangeSeekBehavior> = HashMap()

    for (enum in SyncMediaRangeSeekBehavior.values()) {
      result[enum.value] = enum
    }

    result
  }
  val syncMediaReaderViewSynchronizationMethodLookup = {
    val result: HashMap<Any, SyncMediaReaderViewSynchronizationMethod> = HashMap()

    for (enum in SyncMediaReaderViewSynchronizationMethod.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Building result inside the lambda keeps it local to one call, so no call sees entries put by
   * another.
   */
  val syncMediaReaderViewSynchronizationWaitBehaviorLookup = {
    val result: HashMap<Any, SyncMediaReaderViewSynchronizationWaitBehavior> = HashMap()

    for (enum in SyncMediaReaderViewSynchronizationWaitBehavior.values()) {
      result[enum.value] = enum
    }

    result
  }
  /**
   * Like every lookup here, this one must be invoked, as syncMediaSegmentDurationTypeLookup(), to
   * get a map.
   */
  val syncMediaSegmentDurationTypeLookup = {
    val result: HashMap<Any, SyncMediaSegmentDurationType> = HashMap()

    for (enum in SyncMediaSegmentDurationType.values()) {
      result[enum.value] = enum
    }

    result
  }
}
