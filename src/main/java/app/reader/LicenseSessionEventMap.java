/*
 * Builds, once at class load, an int array indexed by EngineEventDataType ordinal. It maps the
 * five LICENSE_READING_SESSION constants to 1 through 5, and every other ordinal stays 0. A switch
 * can then branch on the array value instead of on the enum directly.
 */
package app.reader;

import com.telnetro.readingsystem.base.EngineEventDataType;

// Switch lookup table for the license reading session event types.
public abstract class LicenseSessionEventMap {
   public static final int[] $SwitchMap$com$telnetro$readingsystem$base$EngineEventDataType;

   static {
      // Sizing by values().length gives every current constant a slot, so no ordinal lookup goes
      // out of bounds.
      int[] ordinals = new int[EngineEventDataType.values().length];
      try {
         // Each assignment has its own catch, so a constant missing from the enum at runtime
         // leaves its slot at 0 and does not stop the rest; for example, if OFFLINE had ordinal 7,
         // ordinals[7] would become 3.
         ordinals[EngineEventDataType.LICENSE_READING_SESSION_BLOCKED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[EngineEventDataType.LICENSE_READING_SESSION_CONTINUED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[EngineEventDataType.LICENSE_READING_SESSION_OFFLINE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[EngineEventDataType.LICENSE_READING_SESSION_PENDING.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[EngineEventDataType.LICENSE_READING_SESSION_STARTED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$telnetro$readingsystem$base$EngineEventDataType = ordinals;
   }
}
