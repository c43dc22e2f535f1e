/*
 * Holds one shared DEFAULT_RATE, built once from the arguments 1 and 3.
 */
package app.audio;

public abstract class PlaybackConstants {
   public static final v0.c_2 DEFAULT_RATE = new v0.c_2(1, 3);
}
