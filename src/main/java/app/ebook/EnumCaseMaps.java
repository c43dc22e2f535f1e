/*
 * Builds lookup tables once, at class load, that turn an enum constant's position into a switch
 * case number for LoadState, PlaybackCommand and PlaybackAction.
 */
package app.ebook;

import app.playback.PlaybackAction;
import app.playback.PlaybackCommand;
import app.state.LoadState;

/** Ordinal lookup tables used by switches over enum values. */
public abstract class EnumCaseMaps {
    public static final int[] $SwitchMap$app$state$LoadState;
    public static final int[] $SwitchMap$app$playback$PlaybackCommand;
    public static final int[] $SwitchMap$app$playback$PlaybackAction;

    static {
        // Each array is sized to its enum's value count, and slots left at zero fall to a switch's
        // default branch; here only indices 1 and 2 get cases 1 and 2.
        int[] is = new int[LoadState.values().length];
        // Catching NoSuchFieldError lets class loading finish even if the referenced constant is
        // absent at run time.
        try {
            LoadState state = LoadState.INIT;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoadState state = LoadState.INIT;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$state$LoadState = is;
        int[] is1 = new int[PlaybackCommand.values().length];
        try {
            PlaybackCommand command = PlaybackCommand.PLAY;
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$playback$PlaybackCommand = is1;
        int[] is2 = new int[PlaybackAction.values().length];
        try {
            PlaybackAction playbackAction = PlaybackAction.PLAY;
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$playback$PlaybackAction = is2;
    }
}
