package com.zenvovio.keenasr;

/**
 * Stand-in for the KeenASR SDK's listener interface (not in the tree): KASRRecognizer calls it
 * with live (partial) results and with the final result of a listening session.
 */
public interface KASRRecognizerListener {
  void onPartialResult(KASRRecognizer recognizer, KASRResult result);

  void onFinalResult(KASRRecognizer recognizer, KASRResult result);
}
