/*
 * Builds two lookup tables, filled once during class initialization, that turn an
 * EngineEventDataType or ViewRendererScrollEventNotificationEventType ordinal into a small case
 * number. A switch over either enum indexes the table with the constant's ordinal and branches on
 * the number found, so each constant keeps its case number even if the enum's constants are
 * reordered.
 */
package app.reader;

import com.telnetro.nativebridge.message.view.ViewRendererScrollEventNotificationEventType;
import com.telnetro.readingsystem.base.EngineEventDataType;

// Maps enum ordinals to the case labels used by switches over these event types.
public abstract class EventTypeSwitchMaps {
   public static final int[] $SwitchMap$com$telnetro$readingsystem$base$EngineEventDataType;
   public static final int[] $SwitchMap$com$telnetro$nativebridge$message$view$ViewRendererScrollEventNotificationEventType;

   static {
      // Sized from values() at runtime so every constant has a slot; any constant not assigned
      // below keeps 0, which matches no case and falls through to the switch's default.
      int[] engineEventMap = new int[EngineEventDataType.values().length];
      // Each entry is guarded on its own: if a named constant is missing from the enum at runtime,
      // NoSuchFieldError skips just that entry and the others still load. For example POINTERUP
      // maps to 3 wherever its ordinal lies.
      try {
         engineEventMap[EngineEventDataType.POINTERDOWN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.POINTERMOVE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.POINTERUP.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.POINTERCANCEL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.CLICK.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_CURRENT_TIME_CHANGED.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_PAUSED.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_PLAY.ordinal()] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_READY.ordinal()] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_SEEKED.ordinal()] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         engineEventMap[EngineEventDataType.MEDIA_ELEMENT_WAITING.ordinal()] = 13;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$telnetro$readingsystem$base$EngineEventDataType = engineEventMap;
      // The scroll table works the same way, with only two constants numbered 1 and 2.
      int[] scrollEventMap = new int[ViewRendererScrollEventNotificationEventType.values().length];
      try {
         scrollEventMap[ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_CANCELED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         scrollEventMap[ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_STARTED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$telnetro$nativebridge$message$view$ViewRendererScrollEventNotificationEventType = scrollEventMap;
   }
}
