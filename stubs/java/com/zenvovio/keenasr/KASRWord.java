package com.zenvovio.keenasr;

/**
 * Stand-in for the KeenASR SDK's KASRWord (the SDK's own class is not in the tree): one
 * recognized word of a KASRResult with its timing and confidence.
 */
public class KASRWord {
  public final String text;
  public final float startTime;
  public final float duration;
  public final float confidence;

  public KASRWord(String text, float startTime, float duration, float confidence) {
    this.text = text;
    this.startTime = startTime;
    this.duration = duration;
    this.confidence = confidence;
  }

  public String getText() { return text; }

  public float getConfidence() { return confidence; }
}
