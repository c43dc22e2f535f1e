package com.zenvovio.keenasr;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the KeenASR native library (libkeenasr-jni, not available here): a Robolectric
 * shadow of KASRRecognizer's native methods that keeps the recognizer's states (needs graph,
 * ready, listening) and a microphone that "hears" given text. The text comes from the system
 * property {@code keenasr.microphone.text}, or from the file named by
 * {@code keenasr.microphone.file}; once listening starts it is heard word by word on the main
 * looper, each word as a growing partial result holding only the words of the prepared decoding
 * graph, as a recognizer would.
 */
@Implements(KASRRecognizer.class)
public class ShadowKASRRecognizer {
  public static final String MICROPHONE_TEXT = "keenasr.microphone.text";
  public static final String MICROPHONE_FILE = "keenasr.microphone.file";

  private static int state;
  private static Object callback;
  private static String recordingsDir;
  private static boolean createRecordings;
  private static String lastRecording;
  private static Set<String> vocabulary = new HashSet<>();
  private static final List<String> heard = new ArrayList<>();
  private static Handler microphone;

  @Implementation
  protected static void jniSetStdErrLogger() {}

  @Implementation
  protected static void jniSetPackageName(String pkgName) {}

  @Implementation
  protected static boolean jniSetTempDirPath(String pathToTempDir) {
    return new File(pathToTempDir).mkdirs() || new File(pathToTempDir).isDirectory();
  }

  /** The bundle must be installed (a readable directory). */
  @Implementation
  protected static boolean jniInitialize(String pathToASRInitializationBundles) {
    state = 0;
    return new File(pathToASRInitializationBundles).isDirectory();
  }

  @Implementation
  protected static boolean jniSetDirectory(int which, String dirName) {
    if (which == 0) recordingsDir = dirName;
    return new File(dirName).mkdirs() || new File(dirName).isDirectory();
  }

  @Implementation
  protected static void jniRegisterCallback(Object obj) {
    callback = obj;
  }

  @Implementation
  protected static void jniSetLogLevel(int logLevel) {}

  @Implementation
  protected static void jniSetVADParameter(int parametertype, float value) {}

  @Implementation
  protected static void jniSetCreateRecordings(boolean create) {
    createRecordings = create;
  }

  @Implementation
  protected static boolean jniGetCreateRecordings() {
    return createRecordings;
  }

  @Implementation
  protected static boolean jniPerformEchoCancellation(boolean active) {
    return true;
  }

  /** A graph is complete with CREATED, HCLG.fst and words.txt; its words are what can be heard. */
  @Implementation
  protected static boolean jniPrepareForListening(String decodingGraphPath) {
    File words = new File(decodingGraphPath, "words.txt");
    if (!words.exists() || !new File(decodingGraphPath, "HCLG.fst").exists()) return false;
    try {
      vocabulary = new HashSet<>(Files.readAllLines(words.toPath(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      return false;
    }
    state = 1;
    return true;
  }

  @Implementation
  protected static int jniGetRecognizerState() {
    return state;
  }

  @Implementation
  protected static float jniGetInputPeakLevel() {
    return state == 2 ? -30f : -90f;
  }

  /** Starts hearing the given text where the last session stopped. */
  @Implementation
  protected static boolean jniStartListening() {
    if (state != 1) return false;
    state = 2;
    microphone = new Handler(Looper.getMainLooper());
    String[] words = spokenText().trim().toUpperCase(Locale.ROOT).split("\\s+");
    for (int i = heard.size(); i < words.length; i++) {
      final String word = words[i];
      microphone.post(() -> hear(word));
    }
    return true;
  }

  @Implementation
  protected static void jniStopListening() {
    stop();
  }

  @Implementation
  protected static KASRResult jniStopListeningAndReturnFinalResult() {
    KASRResult result = result();
    stop();
    return result;
  }

  @Implementation
  protected static String jniGetLastRecordingFilename() {
    return lastRecording;
  }

  @Implementation
  protected static boolean jniTeardown() {
    reset();
    return true;
  }

  @Resetter
  public static void reset() {
    if (microphone != null) microphone.removeCallbacksAndMessages(null);
    microphone = null;
    state = 0;
    callback = null;
    lastRecording = null;
    heard.clear();
    vocabulary = new HashSet<>();
  }

  private static String spokenText() {
    String file = System.getProperty(MICROPHONE_FILE);
    if (file != null) {
      try {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
      } catch (IOException e) {
        return "";
      }
    }
    return System.getProperty(MICROPHONE_TEXT, "");
  }

  private static void hear(String word) {
    if (state != 2) return;
    heard.add(word);
    KASRResult result = result();
    if (callback != null && !result.isEmpty()) {
      ReflectionHelpers.callInstanceMethod(callback, "onPartialResult", ClassParameter.from(KASRResult.class, result));
    }
  }

  /** The words heard so far that the graph knows (words outside it are not recognized). */
  private static KASRResult result() {
    List<String> known = new ArrayList<>();
    List<KASRWord> words = new ArrayList<>();
    for (String word : heard) {
      if (vocabulary.contains(word)) {
        words.add(new KASRWord(word, 0.5f * known.size(), 0.5f, 1f));
        known.add(word);
      }
    }
    String text = String.join(" ", known);
    return new KASRResult(words.toArray(new KASRWord[0]), text, text, 1f, "{}");
  }

  private static void stop() {
    if (microphone != null) microphone.removeCallbacksAndMessages(null);
    if (state == 2 && createRecordings && recordingsDir != null) {
      File wav = new File(recordingsDir, "recording.wav");
      try (FileOutputStream out = new FileOutputStream(wav)) {
        out.write(new byte[44]);
        lastRecording = wav.getPath();
      } catch (IOException e) {
        lastRecording = null;
      }
    }
    if (state == 2) state = 1;
  }
}
