/*
 * Formats the version as version name plus commit hash in parentheses.
 */
package com.zenvovio.keenasr;

class KASRVersion {

  public KASRVersion() {}

  public static String getVersion() {
    return BuildConfig.VERSION_NAME + "(" + BuildConfig.GIT_HASH + ")";
  }
}
