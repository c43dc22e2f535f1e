package com.zenvovio.keenasr;

/** Stand-in for the KeenASR SDK's trigger-phrase listener interface (not in the tree). */
public interface KASRRecognizerTriggerPhraseListener {
  void onTriggerPhrase(KASRRecognizer recognizer);
}
