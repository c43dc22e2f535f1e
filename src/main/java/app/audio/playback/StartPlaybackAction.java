/*
 * Bundles everything needed to start one audio cue (session, cue type, path, repeat count,
 * completion callback and player) into a zero-argument function, so whoever holds it can defer the
 * start and trigger it later.
 */
package app.audio.playback;

import kotlin.Unit;

import com.quaredex.nfxlib.data.db.AudioCue;
import com.quaredex.nfxlib.utils.AudioSession;

import kotlin.jvm.functions.Function0;

import account.ui.PlaybackCallback;
import room.CoroutineLauncher;

/**
 * Each invoke hands a new StartPlaybackCoroutine, carrying these fields unchanged, to CoroutineLauncher.runBlocking.
 */
public final class StartPlaybackAction implements Function0 {
    /**
     * Picks a branch in invoke, yet both branches build the same coroutine from the same fields,
     * so every value behaves alike.
     */
    public final int mode;
    public final AudioSession session;
    public final AudioCue.AudioType audioType;
    public final String path;
    /**
     * Boxed so it can be null; it is passed to the coroutine as given.
     */
    public final Integer repeatCount;
    public final PlaybackCallback completion;
    public final AudioPlayer errorHandler;

    public StartPlaybackAction(AudioSession audioSession, AudioCue.AudioType audioType, String path, Integer repeatCount, PlaybackCallback playbackCallback, AudioPlayer audioPlayer, int mode) {
        this.mode = mode;
        this.session = audioSession;
        this.audioType = audioType;
        this.path = path;
        this.repeatCount = repeatCount;
        this.completion = playbackCallback;
        this.errorHandler = audioPlayer;
    }

    @Override 
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AudioSession audioSession = this.session;
                // The trailing null fills the coroutine's continuation argument.
                CoroutineLauncher.runBlocking(new StartPlaybackCoroutine(audioSession, this.audioType, this.path, this.repeatCount, this.completion, this.errorHandler, null));
                break;
            default:
            AudioSession audioSession2 = this.session;
            CoroutineLauncher.runBlocking(new StartPlaybackCoroutine(audioSession2, this.audioType, this.path, this.repeatCount, this.completion, this.errorHandler, null));
        }
        // Unit.INSTANCE is returned for every mode.
        return Unit.INSTANCE;
    }
}
