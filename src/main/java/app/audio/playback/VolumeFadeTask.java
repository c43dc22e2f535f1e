/*
 * Steps a session's volume every 100 ms on the session's handler, in one of two directions chosen
 * by the constructor. Each step sets a new volume and then re-posts itself until the fade is done.
 * When finished, a fade-in clears fadeInRunnable, while a fade-out clears fadeOutRunnable, pauses
 * and calls onEOF. Either direction stops quietly once the session is no longer playing.
 */
package app.audio.playback;

import android.util.Log;

import com.quaredex.nfxlib.utils.AudioSession;

public final class VolumeFadeTask implements Runnable {
    // 0 fades in, 1 fades out
    public final int state;
    public final AudioSession session;
    public final int targetValue;
    // fade in: elapsed time; fade out: starting volume
    public float progress;
    // fade in: target volume; fade out: remaining time
    public float level;

    /**
     * Fade-out constructor: level counts down from targetValue by 100 per step.
     */
    public VolumeFadeTask(AudioSession session, int targetValue) {
        this.state = 1;
        this.session = session;
        this.targetValue = targetValue;
        this.progress = session.volume;
        this.level = targetValue;
    }

    @Override 
    public final void run() {
        switch (this.state) {
            case 0:
                AudioSession audioSession = this.session;
                if (!audioSession.getIsPlaying(audioSession.sessionId)) {
                    return;
                }
                this.progress += 100.0f;
                int duration = this.targetValue;
                // Linear ramp: for example, duration 250 and level 1.0 give 0.4, then 0.8, then
                // 1.0 once progress reaches 300; a duration of 0 jumps straight to level without
                // dividing.
                float volume = this.progress >= ((float) duration) ? this.level : (this.level * this.progress) / duration;
                try {
                    audioSession.setVolume(volume);
                } catch (Exception e2) {
                    Log.e(audioSession.getTAG(), e2.toString());
                }
                if (this.progress < duration) {
                    audioSession.handler.postDelayed(this, 100L);
                    return;
                } else {
                    audioSession.fadeInRunnable = null;
                    return;
                }
            default:
            AudioSession audioSession2 = this.session;
            if (audioSession2.getIsPlaying(audioSession2.sessionId)) {
                this.level -= 100.0f;
                float remaining = this.level;
                // For example, targetValue 300 from volume 0.9 gives 0.6, then 0.3, then 0 with
                // pause and onEOF; the zero guard also avoids dividing when targetValue is 0.
                float fadedVolume = remaining <= 0.0f ? 0.0f : (remaining * this.progress) / this.targetValue;
                try {
                    audioSession2.setVolume(fadedVolume);
                } catch (Exception e10) {
                    Log.e(audioSession2.getTAG(), e10.toString());
                }
                if (this.level > 0.0f) {
                    audioSession2.handler.postDelayed(this, 100L);
                    return;
                }
                String TAG = audioSession2.getTAG();
                String sessionId = audioSession2.sessionId;
                audioSession2.fadeOutRunnable = null;
                audioSession2.pause();
                audioSession2.onEOF();
                return;
            }
        }
    }

    public VolumeFadeTask(AudioSession audioSession, int targetValue, float level) {
        this.state = 0;
        this.session = audioSession;
        this.targetValue = targetValue;
        this.level = level;
    }
}
