/*
 * Filters file names by a numeric kind, each choosing a prefix, substring or extension test; any
 * other kind accepts every name whose extension is not json.
 */
package app.storage

import java.io.File
import java.io.FilenameFilter

internal class FileNameFilter(val filterKind: Int) : FilenameFilter {
  override fun accept(d: File, filename: String): Boolean {
    when (filterKind) {
      0 -> {
        if (filename.startsWith("aqs."))
          return true
      }
      1 -> {
        if (filename.startsWith(".ae"))
          return true
      }
      2 -> {
        if (filename.startsWith("event"))
          return true
      }
      3 -> {
        if (filename.startsWith("event") && !filename.endsWith("_"))
          return true
      }
      4 -> {
        // This extension match is case-sensitive, so "a.ZIP" is rejected, unlike the wav check
        // below.
        if (File(d, filename).extension == "zip")
          return true
      }
      5 -> {
        if (filename.contains("-NFXData.json"))
          return true
      }
      6 -> {
        if (File(d, filename).extension.equals("wav", ignoreCase = true)) {
          return true
        }
      }
      else -> {
        // Also exact-case, so with kind 9 "a.JSON" is accepted.
        if (File(d, filename).extension != "json")
          return true
      }
    }
    return false
  }
}
