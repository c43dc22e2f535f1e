package com.quaredex.nfxlib.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the Superpowered native player (libSuperpoweredPlayer, not available here): a
 * Robolectric shadow of AudioSession's native methods keeping each session's state (opened or
 * failed, playing, volume, looping). No sound is made, and a sound plays until paused or released.
 */
@Implements(AudioSession.class)
public class ShadowAudioSession {
  /** A session's state in the stand-in player. */
  public static final class Player {
    public int event = -1;
    public boolean playing;
    public boolean looping;
    public float volume = 1f;
    public String path;
  }

  public static final Map<String, Player> players = new HashMap<>();

  @Implementation
  protected void SuperpoweredPlayer(int sampleRate, int bufferSize, String sessionId) {
    players.put(sessionId, new Player());
  }

  /** Opened (10) when the file exists, else open failed (2). */
  @Implementation
  protected void openFile(String fileName, int offset, int length, String sessionId) {
    Player player = players.get(sessionId);
    player.path = fileName;
    player.event = new File(fileName).exists() ? 10 : 2;
  }

  @Implementation
  protected void release(String sessionId) {
    players.remove(sessionId);
  }

  @Implementation
  protected void onPlayPause(boolean play, String sessionId) {
    Player player = players.get(sessionId);
    if (player != null) player.playing = play && player.event == 10;
  }

  @Implementation
  protected void setVolume(float volume, String sessionId) {
    Player player = players.get(sessionId);
    if (player != null) player.volume = volume;
  }

  @Implementation
  protected void setLoopingEnabled(boolean isEnabled, String sessionId) {
    Player player = players.get(sessionId);
    if (player != null) player.looping = isEnabled;
  }

  @Implementation
  protected int getExpectedDuration(String sessionId) {
    return 0;
  }

  @Implementation
  protected boolean getIsPlaying(String sessionId) {
    Player player = players.get(sessionId);
    return player != null && player.playing;
  }

  @Implementation
  protected int getLatestPlayerEvent(String sessionId) {
    Player player = players.get(sessionId);
    return player == null ? -1 : player.event;
  }

  @Implementation
  protected boolean fileDidEndRecently(String sessionId) {
    return false;
  }

  @Resetter
  public static void reset() {
    players.clear();
  }
}
