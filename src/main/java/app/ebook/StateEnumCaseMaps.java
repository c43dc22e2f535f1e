/*
 * Builds tables at class load that map LoadState and SessionEvent positions to the case numbers of
 * switches over those enums.
 */
package app.ebook;

import app.session.SessionEvent;
import app.state.LoadState;

/** Ordinal lookup tables used by switches over enum values. */
public abstract class StateEnumCaseMaps {
    public static final int[] $SwitchMap$app$state$LoadState;
    public static final int[] $SwitchMap$app$session$SessionEvent;

    static {
        int[] is = new int[LoadState.values().length];
        try {
            LoadState state = LoadState.INIT;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$state$LoadState = is;
        // SessionEvent indices 1, 4, 3 and 5 get cases 1 to 4 in that order, so position 4 maps to
        // case 2 and position 3 to case 3. Positions 0 and 2 stay zero and reach default.
        int[] is1 = new int[SessionEvent.values().length];
        try {
            SessionEvent event = SessionEvent.START;
            is1[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionEvent event = SessionEvent.START;
            is1[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionEvent event = SessionEvent.START;
            is1[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SessionEvent event = SessionEvent.START;
            is1[5] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$session$SessionEvent = is1;
    }
}
