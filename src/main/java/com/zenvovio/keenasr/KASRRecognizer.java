package com.zenvovio.keenasr;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.PowerManager;
import android.util.Log;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

/**
 * Singleton over the native recognition engine. It is created only by initWithASRBundleAtPath and
 * cleared by teardown. Native notifications reach registered listeners through this instance.
 */
public class KASRRecognizer {

  // Singleton instance
  private static KASRRecognizer sharedInstance = null;

  // LOG_TAG
  private static String LOG_TAG = "KeenASR.KASRRecognizer";

  // VAD Parameter Types
  public enum KASRVadParameter {
    // Max silence before giving up when no speech has started.
    KASRVadTimeoutForNoSpeech(0),
    // Silence after a good match for finalizing results early.
    KASRVadTimeoutEndSilenceForGoodMatch(1),
    // Silence after any match for finalizing results early.
    KASRVadTimeoutEndSilenceForAnyMatch(2),
    // Max speech duration.
    KASRVadTimeoutMaxDuration(3);

    /**
     * This number is what setVADParameter passes to native code, so the mapping 0–3 must not
     * change.
     */
    private final int value;

    public int intValue() {
      return value;
    }

    private KASRVadParameter(int value) {
      this.value = value;
    }
  }

  // KASRRecognizerState
  public enum KASRRecognizerState {
    /**
     * These numbers must match the values jniGetRecognizerState returns; getRecognizerState maps
     * them back.
     */
    KASRRecognizerStateNeedsDecodingGraph(0),
    KASRRecognizerStateReadyToListen(1),
    KASRRecognizerStateListening(2),
    KASRRecognizerStateFinalProcessing(3);

    private final int value;

    KASRRecognizerState(int value) {
      this.value = value;
    }

    public int intValue() {
      return value;
    }
  }

  public enum KASRRecognizerLogLevel {
    /**
     * Passed as-is to jniSetLogLevel; numbering starts at 2.
     */
    KASRRecognizerLogLevelDebug(2),
    KASRRecognizerLogLevelInfo(3),
    KASRRecognizerLogLevelWarning(4);

    private int value;

    public int intValue() {
      return value;
    }

    KASRRecognizerLogLevel(int value) {
      this.value = value;
    }
  }
  private static native boolean jniActivateAudioStack();
  // Triggers speaker adaptation for a speaker named given by speakerName.
  private static native void jniAdaptToSpeakerWithName(String speakerName);
  private static native boolean jniDeactivateAudioStack();
  private static native boolean jniGetCreateRecordings();
  private static native String jniGetDecodingGraphName();
  private static native float jniGetInputPeakLevel();
  private static native String jniGetLastRecordingFilename();
  private static native int jniGetRecognizerState();
  private static native String jniGetRecordingsDirectory(int directoryType);
  private static native String jniGetSpeakerProfilesDir();
  private static native boolean jniInitialize(String pathToASRInitializationBundles);
  private static native boolean jniIsEchoCancellationAvailable();
  private static native boolean jniPerformEchoCancellation(boolean active);
  private static native boolean jniPrepareForListening(String decodingGraphPath);
  private static native void jniRegisterCallback(Object obj);
  private static native void jniResetSpeakerAdaptation();
  private static native void jniSaveSpeakerAdaptation();
  private static native void jniSetCreateRecordings(boolean createRecordings);
  // Sets the directory paths for things we can store: 0 for recordings directory,
  // 1 for speaker profiles directory.
  private static native boolean jniSetDirectory(int which, String dirName);
  private static native void jniSetLogLevel(int logLevel);
  private static native void jniSetPackageName(String pkgName);
  private static native void jniSetStdErrLogger();
  private static native boolean jniSetTempDirPath(String pathToTempDir);
  private static native void jniSetVADGating(boolean useVAD);
  private static native void jniSetVADParameter(int parametertype, float value);
  private static native boolean jniStartListening();
  private static native void jniStopListening();
  private static native KASRResult jniStopListeningAndReturnFinalResult();
  private static native boolean jniTeardown();

  /**
   * Static, so it is set during init before any instance exists. teardown does not clear it.
   */
  private static Context appContext;

  // List of all the KASRRecognizerListeners' registered for getting notification updates
  // from this KASRRecognizer.
  private final Collection<KASRRecognizerListener> listeners = new HashSet<>();

  // List of all the KASRRecognizerTriggerPhrase Listeners' registered for getting notification
  // the trigger phrase.
  private final Collection<KASRRecognizerTriggerPhraseListener> triggerPhraselisteners = new HashSet<>();

  static {
    // c++_shared is loaded before keenasr-jni so its symbols are available when keenasr-jni loads.
    // Changing this order can make the second load fail.
    System.loadLibrary("c++_shared");
    System.loadLibrary("keenasr-jni");
    // Runs once when the class is loaded, before any init call.
    jniSetStdErrLogger();
  }

  // WakeLock held by the KASRRecognizer while it is in listening state.
  private PowerManager.WakeLock wakeLock;

  // Path to ASR Bundle used to initialize this Recognizer.
  private String asrBundlePath;

  // Name of ASR Bundle. This is used to encode decoding graph paths
  private String asrBundleName;

  // Should the recognizer rescore ASR results
  private Boolean rescore;

  private KASRRecognizer(String asrBundlePath) {
    this.asrBundlePath = asrBundlePath;
    File f = new File(asrBundlePath);
    // The bundle name is the last path component: "/x/en-bundle" gives "en-bundle". It becomes
    // part of every decoding graph directory name.
    this.asrBundleName = f.getName();
  }

  /**
   * Returns false on any failure. A second call after a successful one is refused until teardown.
   * appContext is stored even if a later step fails.
   */
  public static boolean initWithASRBundleAtPath(String pathToASRBundle, Context context) {
    // Check if singleton initilaized
    if (KASRRecognizer.sharedInstance != null) {
      Log.w(LOG_TAG, "KeenASR SDK has already been initialized, ignoring this call");
      return false;
    }
    if (pathToASRBundle == null || pathToASRBundle.length() == 0) {
      Log.e(LOG_TAG, "Cannot pass null or empty pathToASRBundle to initWithASRBundleAtPath");
      return false;
    }
    if (context == null) {
      Log.e(LOG_TAG, "Cannot pass null context to initWithASRBundleAtPath");
      return false;
    }
    appContext = context;
    String pkgName = appContext.getPackageName();
    jniSetPackageName(pkgName);

    File asrBundle = new File(pathToASRBundle);
    if (!asrBundle.canRead()) {
      Log.e(LOG_TAG, "asrBundle path " + pathToASRBundle + " is not readable");
      return false;
    }
    String asrBundleName = asrBundle.getName();

    // Set tmp directory
    File tmpdir = appContext.getCacheDir();
    // Example: cache dir "C" gives temp dir "C/keenasr-tmp".
    String tmpDirPath = tmpdir.getAbsolutePath() + "/keenasr-tmp";
    if (!jniSetTempDirPath(tmpDirPath)) {
      Log.w(LOG_TAG, "Unable to set tmp directory for KeenASR SDK");
      return false;
    }
    // Current ASR version
    String msg = KASRVersion.getVersion();
    // Initialize KASR Engine.
    if (!jniInitialize(pathToASRBundle)) {
      Log.e(LOG_TAG, "Unable to initialize KeenASR SDK");
      return false;
    }
    // Get current thread priority:
    int tid = android.os.Process.myTid();
    int priority = android.os.Process.getThreadPriority(tid);
    msg = String.valueOf(priority);

    // Initialize singleton
    KASRRecognizer.sharedInstance = new KASRRecognizer(pathToASRBundle);

    // Set up runtime directories (Speaker profiles dir, recordings dir)
    File filesDir = appContext.getFilesDir();
    String recordingsDir = filesDir.getAbsolutePath() + "/keenasr-recordings/";
    // Directory type 0 is recordings. Failure is only logged and init still returns true.
    if (!jniSetDirectory(0, recordingsDir)) {
      Log.w(LOG_TAG, "Unable to set recordings directory for KeenASR SDK. "
          + "ASR will work but audio recordings may not be stored");
    }
    // Set speaker profiles directory
    String speakerProfilesDir = filesDir.getAbsolutePath() + "/keenasr-speaker-profiles/";
    // Directory type 1 is speaker profiles. Failure is logged only.
    if (!jniSetDirectory(1, speakerProfilesDir)) {
      Log.w(LOG_TAG, "Unable to set speaker profiles directory for KeenASR SDK. "
          + "ASR will work but speaker adaptation profiles won't persist across sessions");
    }
    // Register callback for notifications from KASR Engine into SDK
    jniRegisterCallback(KASRRecognizer.sharedInstance);
    return true;
  }

  /**
   * Activates audio stack.
   */
  public boolean activateAudioStack() {
    // Pass directly through to JNI.
    return jniActivateAudioStack();
  }

  /**
   * Triggers speaker adaptation for a speaker with the given name.
   * @param speakerName name of the speaker to adapt to.
   */
  public void adaptToSpeakerWithName(String speakerName) {
    if (speakerName == null || speakerName.length() == 0) {
      Log.w(LOG_TAG, "Can't call adaptToSpeakerWithName with null or empty speaker name");
      return;
    }
    jniAdaptToSpeakerWithName(speakerName);
  }

  /**
   * Add listener for KASRRecognizer state change and results. KASRRecognizer will notify this
   * listener when there are updates.
   * @param listener the listener for notifications
   */
  public void addListener(KASRRecognizerListener listener) {
    if (listener == null) {
      Log.w(LOG_TAG, "Ignoring null listener");
      return;
    }
    synchronized (listeners) {
      // A HashSet, so adding the same listener twice still registers it once and notifies it once.
      listeners.add(listener);
    }
  }

  /**
   * Add listener for KASRRecognizer trigger phrase triggers. KASRRecognizer will notify
   * this listener when a trigger phrase occurs.
   * @param listener KASRRecognizerTriggerPhraseListener notified when the trigger phrase occurs
   */
  public void addTriggerPhraseListener(KASRRecognizerTriggerPhraseListener listener) {
    if (listener == null) {
      Log.w(LOG_TAG, "Ignoring null listener");
      return;
    }
    synchronized (triggerPhraselisteners) {
      triggerPhraselisteners.add(listener);
    }
  }

  /**
   * Deactivates audio stack.
   */
  public boolean deactivateAudioStack() {
    // Pass directly through to JNI.
    return jniDeactivateAudioStack();
  }

  public String getASRBundleName() {
    return asrBundleName;
  }

  public Context getAppContext() {
    return appContext;
  }

  public String getAsrBundlePath() {
    return this.asrBundlePath;
  }

  public Boolean getCreateAudioRecordings() {
    return jniGetCreateRecordings();
  }

  public String getDecodingGraphName() {
    return jniGetDecodingGraphName();
  }

  /**
   * Returns the peak microphone input level.
   * @return The peak level.
   */
  public float getInputLevel() {
    return jniGetInputPeakLevel();
  }

  public String getLastRecordingFilename() {
    return jniGetLastRecordingFilename();
  }

  /**
   * Any unknown native value maps to NeedsDecodingGraph after a warning, so this never returns
   * null.
   */
  public KASRRecognizerState getRecognizerState() {
    int state = jniGetRecognizerState();
    switch (state) {
      case 0: return KASRRecognizerState.KASRRecognizerStateNeedsDecodingGraph;
      case 1: return KASRRecognizerState.KASRRecognizerStateReadyToListen;
      case 2: return KASRRecognizerState.KASRRecognizerStateListening;
      case 3: return KASRRecognizerState.KASRRecognizerStateFinalProcessing;
      default: Log.w(LOG_TAG, "Unknown recognizer state (" + state + ")");
        return KASRRecognizerState.KASRRecognizerStateNeedsDecodingGraph;
    }
  }

  /**
   * Returns the current directory used for storing recordings
   * @return the directory used to save audio recordings (if recordings they are enabled)
   */
  public String getRecordingsDir() {
    String recDir = jniGetRecordingsDirectory(0);
    return recDir;
  }

  /**
   * Returns the value for rescore flag
   * @return the rescore value
   */
  public Boolean getRescore() {
    return this.rescore;
  }

  /**
   * Answers from the platform's AcousticEchoCanceler, not from the native engine.
   */
  public boolean isEchoCancellationAvailable() {
    return AcousticEchoCanceler.isAvailable();
  }

  public boolean performEchoCancellation(boolean active) {
    return jniPerformEchoCancellation(active);
  }

  /**
   * Prepare recognizer for listening with the decoding graph at the given path
   * @param pathToDecodingGraph the path to decoding graph
   * @return true if recognizer can listen, false otherwise
   */
  public boolean prepareForListeningWithCustomDecodingGraphAtPath(String pathToDecodingGraph) {
    return jniPrepareForListening(pathToDecodingGraph);
  }

  /**
   * Prepare recognizer for listening with the named decoding graph. Calls
   * prepareForListeningWithCustomDecodingGraphAtPath with the decoding graph path.
   * @param dgName name of decoding graph
   * @return true if recognizer can listen, false otherwise
   * See {@link #prepareForListeningWithCustomDecodingGraphAtPath}
   */
  public boolean
  prepareForListeningWithCustomDecodingGraphWithName(String dgName) {
    // For a decoding Graph name, the path is in the app's data directory
    Context appContext = this.getAppContext();
    // Built the same way as in KASRDecodingGraph, so a graph created under dgName for this bundle
    // resolves to the same directory.
    String dBRootPath = KASRDecodingGraph.getDecodingGraphRootPath(appContext);
    String pathToDecodingGraph =
        KASRDecodingGraph.getDecodingGraphPath(dBRootPath, dgName, this);
    return prepareForListeningWithCustomDecodingGraphAtPath(pathToDecodingGraph);
  }

  /**
   * Deletes every regular file in the profiles directory and leaves subdirectories. Refused while
   * listening or in final processing. Stops at the first failed delete; files deleted before that
   * stay deleted.
   */
  public boolean removeAllSpeakerAdaptationProfiles() {
    // Disallow is recognizer is listening
    if ((this.getRecognizerState() == KASRRecognizerState.KASRRecognizerStateListening) ||
        (this.getRecognizerState() == KASRRecognizerState.KASRRecognizerStateFinalProcessing)) {
      Log.w(LOG_TAG, "Can't remove adaptation profiles while KASRRecognizer is in listening "
          + "or final processing state");
      return false;
    }
    String profilesDir = jniGetSpeakerProfilesDir();
    if (profilesDir == null || profilesDir.length() == 0) {
      Log.w(LOG_TAG, "Unabled to obtain speaker profiles dir");
      return false;
    }
    File speakerProfilesDir = new File(profilesDir);
    File[] list = speakerProfilesDir.listFiles();
    if (list == null) {
      return !speakerProfilesDir.exists();
    }
    for (File file : list)
    {
      if (file.isFile()) {
        String speakerFile = file.getName();
        if (!file.delete()) {
          Log.w(LOG_TAG, "Unable to delete file " + file.getAbsolutePath());
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Remove the listener for KASRRecognizer updates.
   * @param listener the listener to remove
   */
  public void removeListener(KASRRecognizerListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Removes adaptation profiles for a speaker named `speakerName`.
   * Not allowed while KASRRecognizer is listening or in final processing.
   * @param speakerName: name of the speaker for whom adaptation profiles will be deleted
   * @return true if profiles deleted successfully for speaker name, false if an error occurred,
   * whether some files were deleted or not is indeterminate.
   */
  public boolean removeSpeakerAdaptationProfiles(String speakerName) {
    // Disallow is recognizer is listening
    if ((this.getRecognizerState() == KASRRecognizerState.KASRRecognizerStateListening) ||
        (this.getRecognizerState() == KASRRecognizerState.KASRRecognizerStateFinalProcessing)) {
      Log.w(LOG_TAG, "Can't remove adaptation profiles for speaker ' "+ speakerName +
          "' while KASRRecognizer is in listening or final processing state");
      return false;
    }
    String profilesDir = jniGetSpeakerProfilesDir();
    if (profilesDir == null || profilesDir.length() == 0) {
      Log.w(LOG_TAG, "Unabled to obtain speaker profiles dir");
      return false;
    }
    File speakerProfilesDir = new File(profilesDir);
    File[] list = speakerProfilesDir.listFiles();
    if (list == null) {
      return !speakerProfilesDir.exists();
    }
    for (File file : list)
    {
      if (file.isFile()) {
        String speakerFile = file.getName();
        // Matches on the "<speakerName>-" prefix. For example, "ann" matches "ann-1.prof" but not
        // "anna-1.prof".
        if (speakerFile.startsWith(speakerName + "-")) {
          if (!file.delete()) {
            Log.w(LOG_TAG, "Unable to delete file " + file.getAbsolutePath());
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Deregister from trigger phrase notifications
   * @param listener to unregister
   */
  public void removeTriggerPhraseListener(KASRRecognizerTriggerPhraseListener listener) {
    synchronized (triggerPhraselisteners) {
      triggerPhraselisteners.remove(listener);
    }
  }

  /**
   * Resets current speaker adaptation profiles.
   */
  public void resetSpeakerAdaptation() {
    jniResetSpeakerAdaptation();
  }

  /**
   * Saves current speaker adaptation profiles.
   */
  public void saveSpeakerAdaptation() {
    jniSaveSpeakerAdaptation();
  }

  /** Set to create audio recordings while listening to user. */
  public void setCreateAudioRecordings(Boolean createAudioRecordings) {
    // Must not be null: unboxing a null Boolean throws NullPointerException.
    jniSetCreateRecordings(createAudioRecordings);
  }

  /**
   * Set rescore flag.
   * See also {@link #getRescore}
   */
  public void setRescore(Boolean aRescore) { this.rescore = aRescore; }

  public void setVADGating(boolean useVAD) {
    jniSetVADGating(useVAD);
  }

  public void setVADParameter(KASRVadParameter paramtype, float dvalue) {
    String msg = Objects.toString(paramtype);
    jniSetVADParameter(paramtype.intValue(), dvalue);
  }

  public boolean startListening() {
    // Acquire lock to prevent the device from going to sleep while session takes place.
    if (wakeLock == null) {
      PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KeenASR-WakeLock");
      wakeLock.setReferenceCounted(false);
    }
    wakeLock.acquire();
    boolean started = jniStartListening();
    if (!started) {
      wakeLock.release();
    }
    return started;
  }

  public void stopListening() {
    // Because the lock is not reference counted, this release and the one in onFinalResult can
    // both run in the same session.
    if (wakeLock != null) {
      wakeLock.release();
    }
    jniStopListening();
  }

  public KASRResult stopListeningAndReturnFinalResult() {
    if (wakeLock != null) {
      wakeLock.release();
    }
    KASRResult result = jniStopListeningAndReturnFinalResult();
    return result;
  }

  public String version() {
    return KASRVersion.getVersion();
  }

  /**
   * Used by the JNI to notify the SDK that a final decoding has taken place.
   * @param result result as an object
   */
  private void onFinalResult(KASRResult result) {
    // A final result ends the session, so the wake lock is released here as well as in the stop
    // methods.
    if (wakeLock != null) {
      wakeLock.release();
    }
    Collection<KASRRecognizerListener> snapshot;
    synchronized (listeners) {
      snapshot = new HashSet<>(listeners);
    }
    for (KASRRecognizerListener listener : snapshot) {
      listener.onFinalResult(this, result);
    }
  }

  /**
   * Used by the JNI to notify the SDK that a partial (live) result is available.
   * @param result Partial result.
   */
  private void onPartialResult(KASRResult result) {
    Collection<KASRRecognizerListener> snapshot;
    synchronized (listeners) {
      snapshot = new HashSet<>(listeners);
    }
    for (KASRRecognizerListener listener : snapshot) {
      listener.onPartialResult(this, result);
    }
  }

  /**
   * Used by the JNI to notify the SDK of a trigger phrase
   */
  private void onTriggerPhrase() {
    Collection<KASRRecognizerTriggerPhraseListener> snapshot;
    synchronized (triggerPhraselisteners) {
      snapshot = new HashSet<>(triggerPhraselisteners);
    }
    for (KASRRecognizerTriggerPhraseListener listener : snapshot) {
      listener.onTriggerPhrase(this);
    }
  }

  public static void setLogLevel(KASRRecognizerLogLevel logLevel) {
    String msg = Objects.toString(logLevel);
    jniSetLogLevel(logLevel.intValue());
  }

  /**
   * Null before a successful init and after teardown.
   */
  public static KASRRecognizer sharedInstance() {
    return KASRRecognizer.sharedInstance;
  }

  /**
   * Tears down the recognizer and clears the shared instance.
   */
  public static boolean teardown() {
    // The instance is cleared before native teardown, so a later init is allowed even if
    // jniTeardown returns false.
    if (KASRRecognizer.sharedInstance != null && KASRRecognizer.sharedInstance.wakeLock != null) {
      KASRRecognizer.sharedInstance.wakeLock.release();
    }
    KASRRecognizer.sharedInstance = null;
    return jniTeardown();
  }

  /**
   * Same as getRecognizerState, under a capitalized name.
   */
  public KASRRecognizerState GetRecognizerState() {
    return getRecognizerState();
  }
}
