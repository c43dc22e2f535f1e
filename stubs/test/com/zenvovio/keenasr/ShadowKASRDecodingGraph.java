package com.zenvovio.keenasr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the KeenASR native graph builder (not available here): writes a decoding graph
 * directory with CREATED, an empty HCLG.fst and words.txt holding the sentences' words, which is
 * what the recognizer stand-in can hear.
 */
@Implements(KASRDecodingGraph.class)
public class ShadowKASRDecodingGraph {

  @Implementation
  protected static boolean jniCreateDecodingGraph(String outputDirectory, String[] sentences, String asrBundlePath) {
    File dir = new File(outputDirectory);
    if (!new File(asrBundlePath).isDirectory() || !(dir.mkdirs() || dir.isDirectory())) return false;
    Set<String> words = new TreeSet<>();
    for (String sentence : sentences) {
      for (String word : sentence.trim().toUpperCase(Locale.ROOT).split("\\s+")) {
        if (!word.isEmpty()) words.add(word);
      }
    }
    try {
      Files.write(new File(dir, "words.txt").toPath(), words, StandardCharsets.UTF_8);
      new File(dir, "HCLG.fst").createNewFile();
      new File(dir, "CREATED").createNewFile();
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  @Implementation
  protected static boolean jniCreateDecodingGraphWithTriggerPhrase(String outputDirectory, String[] sentences, String triggerPhrase, String asrBundlePath) {
    return jniCreateDecodingGraph(outputDirectory, sentences, asrBundlePath);
  }
}
