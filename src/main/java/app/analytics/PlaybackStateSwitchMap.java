/*
 * Builds a table that turns a PlaybackState ordinal into a switch case number: ordinal 0 gives
 * case 1, ordinal 1 gives case 2.
 */
package app.analytics;

import app.playback.PlaybackState;

public abstract class PlaybackStateSwitchMap {
   public static final int[] $SwitchMap$app$playback$PlaybackState;

   static {
      // Indexed by enum ordinal.
      int[] map = new int[PlaybackState.values().length];
      // A NoSuchFieldError here skips only this entry, leaving it 0.
      try {
         PlaybackState state = PlaybackState.PLAY;
         map[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PlaybackState state = PlaybackState.PLAY;
         map[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$playback$PlaybackState = map;
   }
}
