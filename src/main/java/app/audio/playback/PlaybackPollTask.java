/*
 * Self-reposting poll task for one audio session, where the mode chooses what it waits for: mode 0
 * waits for the file to end, and any other mode waits for it to finish loading. Each pass checks
 * once and then fires the session's handler, stops, or re-queues this same instance.
 */
package app.audio.playback;

import com.quaredex.nfxlib.utils.AudioSession;

public final class PlaybackPollTask implements Runnable {
    public final int mode;
    public final AudioSession session;

    public PlaybackPollTask(AudioSession audioSession, int mode) {
        this.mode = mode;
        this.session = audioSession;
    }

    @Override 
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioSession audioSession = this.session;
                if (audioSession.fileDidEndRecently(audioSession.sessionId)) {
                    audioSession.onEOF();
                    return;
                } else if (audioSession.getIsPlaying(audioSession.sessionId)) {
                    AudioSession.postEndOfFileHandler(audioSession, this);
                    return;
                }
                // When the file has neither ended nor is still playing, polling stops without
                // calling onEOF.
                return;
            default:
            AudioSession audioSession2 = this.session;
            int event = audioSession2.getLatestPlayerEvent(audioSession2.sessionId);
            // Maps the player's raw event code to its load state
            AnalyticsValue analyticsValue;
            if (event == -1) {
                analyticsValue = AnalyticsValue.DOES_NOT_EXIST;
            } else if (event == 0) {
                analyticsValue = AnalyticsValue.NONE;
            } else if (event == 1) {
                analyticsValue = AnalyticsValue.OPENING;
            } else if (event == 2) {
                analyticsValue = AnalyticsValue.OPEN_FAILED;
            } else if (event == 10) {
                analyticsValue = AnalyticsValue.OPENED;
            } else {
                analyticsValue = null;
            }
            // Codes outside the mapping give null and fall through to reposting, as do
            // DOES_NOT_EXIST, NONE and OPENING; for example, event 1 maps to OPENING and the task
            // is queued again.
            if (analyticsValue != null) {
                switch (analyticsValue) {
                    case OPENED:
                        audioSession2.onLoadSuccess();
                        return;
                    case OPEN_FAILED:
                        // A failed open ends polling with no callback.
                        return;
                    default:
                        break;
                }
            }
            AudioSession.postFileLoadHandler(audioSession2, this);
            return;
        }
    }

}
