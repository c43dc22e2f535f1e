package com.zenvovio.keenasr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.File;
import java.util.Date;

/**
 * Static helpers that build, find and check decoding graphs. Each graph lives in its own directory
 * under the app's data directory, keyed by graph name and ASR Bundle name.
 */
public class KASRDecodingGraph {

  private static String LOG_TAG = "KeenASR.KASRDecodingGraph";

  private static native boolean jniCreateDecodingGraph(String outputDirectory,
                                                       String[] sentences,
                                                       String asrBundlePath);

  private static native boolean
  jniCreateDecodingGraphWithTriggerPhrase(String outputDirectory,
                                          String[] sentences,
                                          String triggerPhrase,
                                          String asrBundlePath);

  // Deletes (recursively) files and directories.
  private static void deleteRecursive(File fileOrDirectory) {
    // Children are removed first because File.delete() fails on a non-empty directory. Failed
    // deletions are ignored.
    if (fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        deleteRecursive(child);
      }
    }

    fileOrDirectory.delete();
  }

  /**
   * Recreates a decoding graph at a dgPath endoded from dgName and the name of
   * the underlying ASR Bundle of the recognizer, by calling the JNI jniCreateDecodingGraph
   * function.
   * There can be several decoding graphs created from an ASR Bundle, each with a different name.
   * @param sentences an array of String's with sentences (e..g, commands for ASR
   * @param recognizer the recognizer whose ASR Bundle and context are used
   * @param dgName of the decoding graph
   * @return true if successfully created new decoding
   */
  public static boolean
  createDecodingGraphFromSentences(String[] sentences, KASRRecognizer recognizer, String dgName) {
    boolean result = false;
    Context appContext = recognizer.getAppContext();
    if (appContext == null) {
      Log.w(LOG_TAG,
            "Unable to create decoding graph. Context does not appear to be set in recognizer");
      return result;
    }
    String dBPath = getDecodingGraphRootPath(appContext);
    String dgPath = getDecodingGraphPath(dBPath, dgName, recognizer);
    // If decoding graph exists at that path, delete that path.
    if (decodingGraphExistsAtPath(dgPath)) {
      Log.w(LOG_TAG, "Deleting existing decoding graph at path " + dgPath);
      deleteRecursive(new File(dgPath));
    }
    // Only a complete graph is deleted above. A directory that fails the completeness check is
    // left as it is before the native call.
    result =
        jniCreateDecodingGraph(dgPath, sentences, recognizer.getAsrBundlePath());
    return result;
  }

  /**
   * Same flow as createDecodingGraphFromSentences, with the trigger phrase also passed to the
   * native builder.
   */
  public static boolean createDecodingGraphFromSentencesWithTriggerPhrase(String[] sentences,
                                                                          String triggerPhrase,
                                                                          KASRRecognizer recognizer, String dgName) {
    boolean result = false;
    Context appContext = recognizer.getAppContext();
    if (appContext == null) {
      Log.w(LOG_TAG,
            "Unable to create decoding graph. Context does not appear to be set in recognizer");
      return result;
    }
    // Checked before the path is touched, so an invalid phrase never deletes an existing graph.
    if (triggerPhrase == null || triggerPhrase.isEmpty()) {
      Log.w(LOG_TAG, "Unable to create decoding graph with an empty trigger phrase");
      return result;
    }
    String dBPath = getDecodingGraphRootPath(appContext);
    String dgPath = getDecodingGraphPath(dBPath, dgName, recognizer);
    // If decoding graph exists at that path, delete that path.
    if (decodingGraphExistsAtPath(dgPath)) {
      Log.w(LOG_TAG, "Deleting existing decoding graph at path " + dgPath);
      deleteRecursive(new File(dgPath));
    }
    result = jniCreateDecodingGraphWithTriggerPhrase(dgPath, sentences, triggerPhrase,
                                                     recognizer.getAsrBundlePath());
    return result;
  }

  /**
   * Returns true if decoding graph exists at the path passed in, false otherwise
   * @param dgPath the path for the decoding graph
   * @return true if decoding graph exists at dgPath, false otherwise
   */
  public static boolean decodingGraphExistsAtPath(String dgPath) {
    // A graph counts as present only if the directory and CREATED, HCLG.fst and words.txt all
    // exist. Only existence is checked, not contents. The checks stop at the first missing entry
    // and log which one it was.
    File directory = new File(dgPath);
    if (!directory.exists()) {
      Log.w(LOG_TAG, "Incomplete decoding graph: directory doesn't exist (path: "
          + dgPath + ")");
      return false;
    }
    // Paths from getDecodingGraphPath already end in "/", so this forms "//CREATED". java.io.File
    // collapses the duplicate separator.
    String createdFileClassPath = dgPath + "/CREATED";
    File createdFile = new File(createdFileClassPath);
    if (!createdFile.exists()) {
      Log.w(LOG_TAG, "Incomplete decoding graph: CREATED file doesn't exist (path: "
          + createdFileClassPath + ")");
      return false;
    }
    String HCLGPath = dgPath + "/HCLG.fst";
    File hclgFile = new File(HCLGPath);
    if (!hclgFile.exists()) {
      Log.w(LOG_TAG, "Incomplete decoding graph: HCLG file doesn't exist (path: "
          + HCLGPath + ")");
      return false;
    }
    String wordsPath = dgPath + "/words.txt";
    File wordsFile = new File(wordsPath);
    if (!wordsFile.exists()) {
      Log.w(LOG_TAG, "Incomplete decoding graph: words.txt file doesn't exist (path: "
          + wordsPath + ")");
      return false;
    }
    return true;
  }

  /**
   * returns true if a decoding graph with that name already exists for the ASR Bundle of
   * the recognizer parameter
   * @param dgName the name of the decoding graph
   * @param recognizer instance of the recognizer that the decoding graph belongs to.
   * @return true if the decoding graph exists, false otherwise
   */
  public static boolean decodingGraphWithNameExists(String dgName, KASRRecognizer recognizer) {
    // Check that dgName is not NULL nor the empty string
    if (dgName == null || dgName.length() == 0) {
      Log.w(LOG_TAG, "Unable to check decoding graph creation date. "
          + "Passed dgName is null or empty");
      return false;
    }
    if (recognizer == null) {
      Log.w(LOG_TAG, "Unable to check decoding graph creation date. Passed recognizer is null");
      return false;
    }
    // Without a context the data directory cannot be resolved, so no path can be built.
    Context appContext = recognizer.getAppContext();
    if (appContext == null) {
      Log.w(LOG_TAG,
            "Unable to create decoding graph. Context does not appear to be set in recognizer");
      return false;
    }
    String dBPath = getDecodingGraphRootPath(appContext);
    String dgPath = getDecodingGraphPath(dBPath, dgName, recognizer);
    return decodingGraphExistsAtPath(dgPath);
  }

  /**
   * Returns the creation date for a named decoding graph for the recognizer passed in
   * @param dgName the name of the decoding graph
   * @param recognizer the KASRRecognizer instance
   * @return Date instance of the last modified date for the decoding graph folder.
   */
  public static Date getDecodingGraphCreationDate(String dgName, KASRRecognizer recognizer) {
    // Check that dgName is not NULL nor the empty string
    if (dgName == null || dgName.length() == 0) {
      Log.w(LOG_TAG, "Unable to check decoding graph creation date. "
          + "Passed dgName is null or empty");
      return null;
    }
    if (recognizer == null) {
      Log.w(LOG_TAG, "Unable to check decoding graph creation date. Passed recognizer is null");
      return null;
    }
    Context appContext = recognizer.getAppContext();
    if (appContext == null) {
      Log.w(LOG_TAG,
            "Unable to check decoding graph creation date. Context does not appear to be set in recognizer");
      return null;
    }
    String dBPath = getDecodingGraphRootPath(appContext);
    String dgPath = getDecodingGraphPath(dBPath, dgName, recognizer);
    File directory =  new File(dgPath);
    if (!directory.exists()) {
      return null;
    }
    // This is the directory's last-modified time. Adding or removing entries in the directory
    // changes it, so it equals the creation time only if the directory was untouched afterwards.
    long lm = directory.lastModified();
    return new Date(lm);
  }

  public static String getDecodingGraphPath(String appContextDataDir,
                                            String dgName, KASRRecognizer recognizer) {
    // Example: root "R", dgName "cmds", bundle "en-bundle" gives "R/cmds-en-bundle/". Graphs with
    // the same name built for different bundles therefore do not collide. The result always ends
    // with "/".
    return appContextDataDir + "/" + dgName + "-" + recognizer.getASRBundleName() + "/";
  }

  /**
   * Graphs are stored in the app's private data directory, as reported by ApplicationInfo.dataDir.
   */
  public static String getDecodingGraphRootPath(Context appContext) {
    ApplicationInfo appInfo = appContext.getApplicationInfo();
    return appInfo.dataDir;
  }
}
