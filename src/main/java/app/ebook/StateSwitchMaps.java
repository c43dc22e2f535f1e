/*
 * Lookup tables for PlaybackState and ErrorReason, each sized to the number of constants in its
 * enum. Each entry is written inside its own try block, so a NoSuchFieldError on one constant
 * leaves the other entries filled.
 */
package app.ebook;

import app.prinetix.ErrorReason;
import app.prinetix.PlaybackState;

// Maps enum constants to the case labels used by switch statements.
public abstract class StateSwitchMaps {

    public static final int[] $SwitchMap$app$prinetix$PlaybackState;

    public static final int[] $SwitchMap$app$prinetix$ErrorReason;

    static {
        // Slots not assigned below stay 0, a value no assignment here uses.
        int[] stateMap = new int[PlaybackState.values().length];
        try {
            PlaybackState state = PlaybackState.PAUSED;
            // Indices 0, 1 and 2 map to the case numbers 1, 2 and 3.
            stateMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PlaybackState state = PlaybackState.PAUSED;
            stateMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            PlaybackState state = PlaybackState.PAUSED;
            stateMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$prinetix$PlaybackState = stateMap;
        // Only index 0 is mapped, to 1. Every other ErrorReason index stays 0.
        int[] reasonMap = new int[ErrorReason.values().length];
        try {
            ErrorReason reason = ErrorReason.NO_NETWORK;
            reasonMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$prinetix$ErrorReason = reasonMap;
    }
}
