/*
 * Holds one recognition result: per-word entries, raw and cleaned text, overall confidence and a
 * JSON form, all set at construction.
 */
package com.zenvovio.keenasr;

public class KASRResult {
  private KASRWord[] words;
  private String text;
  private String cleanText;
  private float confidence;
  private String json;

  public KASRResult() {}

  public KASRResult(KASRWord[] words, String text, String cleanText, float confidence, String json) {
    this.words = words;
    this.text = text;
    this.cleanText = cleanText;
    this.confidence = confidence;
    this.json = json;
  }

  public String getASRBundleName() {
    return "";
  }

  public final String getCleanText() {
    return cleanText;
  }

  public float getConfidence() {
    return confidence;
  }

  public String getDecodingGraphName() {
    return "";
  }

  public final String getText() {
    return text;
  }

  /**
   * This constructor leaves words unset until setWords is called.
   */
  public KASRResult(String text, String cleanText, float confidence, String json) {
    this.text = text;
    this.cleanText = cleanText;
    this.confidence = confidence;
    this.json = json;
  }

  public KASRWord[] getWords() { return words; }

  public boolean isEmpty() {
    // A result counts as empty when it has no words or its cleaned text is null or empty.
    if (getWords().length == 0) { return true; }
    return cleanText == null || cleanText.length() == 0;
  }

  public void setWords(KASRWord[] w) { words = w; }

  public String toJSON() {
    return json;
  }

  @Override
  public String toString() {
    // shortcut for results that don't contain word info
    if ((words.length == 0) && (text.length() > 0))
      return text;

    // Otherwise a summary is built, e.g. confidence 0.8 with two words gives "overall conf: 0.8.
    // Num words: 2 WORDS: [[..][..]]", each inner bracket holding one word's string form.
    String str = "overall conf: " + confidence + ". Num words: " + words.length + " WORDS: [";
    for (int i = 0; i < words.length; ++i) {
      str += "[" + words[i] + "]";
    }
    str += "]";
    return str;
  }

}
