/*
 * Builds a table that turns a PlaybackMode ordinal into a switch case number, so a switch can
 * branch on small fixed ints.
 */
package app.analytics;

import app.playback.PlaybackMode;

public abstract class PlaybackModeSwitchMap {
   public static final int[] $SwitchMap$app$playback$PlaybackMode;

   static {
      // Indexed by enum ordinal.
      int[] map = new int[PlaybackMode.values().length];
      // If the constant is missing at run time, NoSuchFieldError skips this entry and leaves it 0.
      try {
         PlaybackMode mode = PlaybackMode.PLAY;
         map[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PlaybackMode mode = PlaybackMode.PLAY;
         map[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$playback$PlaybackMode = map;
   }
}
