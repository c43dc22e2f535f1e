/*
 * Builds the ordinal-to-case tables for switches over ControlAction and SessionEvent. Each array
 * is sized from values(), so it covers every constant, and it starts zeroed, so any ordinal
 * without an entry reads as 0.
 */
package app.analytics;

import app.actions.UserAction;
import app.prinetix.SessionEvent;
import app.prinetix.SubscriptionStatus;
import viewmodel.ControlAction;

public abstract class ReadActivitySwitchMaps {
   public static final int[] $SwitchMap$app$viewmodel$ControlAction;
   public static final int[] $SwitchMap$app$prinetix$SessionEvent;

   static {
      // Each table is indexed by enum ordinal.
      int[] actions = new int[ControlAction.values().length];
      // Each entry has its own try block, so a constant missing at run time, which raises
      // NoSuchFieldError, skips only that entry.
      try {
         actions[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ControlAction action = ControlAction.START;
         actions[2] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ControlAction action = ControlAction.START;
         actions[4] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         ControlAction action = ControlAction.START;
         actions[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      // The field is set only after every write, so readers see the finished table once class
      // initialization completes.
      $SwitchMap$app$viewmodel$ControlAction = actions;
      // Session events: ordinal 1 maps to case 1 and ordinal 4 to case 2, and every other ordinal
      // reads 0.
      int[] sessionEvents = new int[SessionEvent.values().length];
      try {
         sessionEvents[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         SessionEvent event = SessionEvent.SESSION_END;
         sessionEvents[4] = 2;
      } catch (NoSuchFieldError e) {
      }
      int[] userActions = new int[UserAction.values().length];
      try {
         userActions[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         UserAction action = UserAction.VIEW;
         userActions[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      int[] statuses = new int[SubscriptionStatus.values().length];
      try {
         statuses[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         SubscriptionStatus status = SubscriptionStatus.GRACE_PERIOD;
         statuses[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         SubscriptionStatus status = SubscriptionStatus.GRACE_PERIOD;
         statuses[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$prinetix$SessionEvent = sessionEvents;
   }
}
