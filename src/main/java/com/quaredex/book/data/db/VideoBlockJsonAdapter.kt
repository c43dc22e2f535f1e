package com.quaredex.book.data.db

import ha.C_2
import ha.K_2
import ha.P_2
import ha.r_2
import ha.u_2
import ha.w_2
import ia.c_2

class VideoBlockJsonAdapter(moshi: K_2) : r_2<VideoBlock>() {
  /**
   * Each name's index here is the branch number in fromJson's when, so reordering this list remaps
   * fields.
   */
  private val options: u_2 = u_2.a("isInitial",
      "start", "end", "artifactKeys")

  private val booleanAdapter: r_2<Boolean> = moshi.c(Boolean::class.java, emptySet(),
      "isInitial")

  private val intAdapter: r_2<Int> = moshi.c(Int::class.java, emptySet(), "start")

  private val mapOfStringStringAdapter: r_2<Map<String, String>> =
      moshi.c(P_2.f(Map::class.java, String::class.java,
      String::class.java), emptySet(), "artifactKeys")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VideoBlock").append(')') }

  override fun fromJson(reader: w_2): VideoBlock {
    var isInitial: Boolean? = null
    var start: Int? = null
    var end: Int? = null
    var artifactKeys: Map<String, String>? = null
    reader.f()
    while (reader.J()) {
      when (reader.T(options)) {
        0 -> {
            // A JSON null for any known field throws immediately instead of being stored.
            isInitial = booleanAdapter.fromJson(reader) ?: throw c_2.m("isInitial",
              "isInitial", reader)
        }
        1 -> {
            start = intAdapter.fromJson(reader) ?: throw c_2.m("start", "start",
              reader)
        }
        2 -> {
            end = intAdapter.fromJson(reader) ?: throw c_2.m("end", "end", reader)
        }
        3 -> {
            artifactKeys = mapOfStringStringAdapter.fromJson(reader) ?: throw c_2.m(
              "artifactKeys", "artifactKeys", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.V()
          reader.W()
        }
      }
    }
    reader.H()
    // All four keys are required: a missing key throws here, and the constructor defaults are
    // never used.
    return VideoBlock(
        isInitial = isInitial ?: throw c_2.g("isInitial", "isInitial", reader),
        start = start ?: throw c_2.g("start", "start", reader),
        end = end ?: throw c_2.g("end", "end", reader),
        artifactKeys = artifactKeys ?: throw c_2.g("artifactKeys", "artifactKeys",
            reader)
    )
  }

  override fun toJson(writer: C_2, value_: VideoBlock?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    // Writes all four keys in a fixed order, under the same names fromJson reads back.
    writer.K("isInitial")
    booleanAdapter.toJson(writer, value_.isInitial)
    writer.K("start")
    intAdapter.toJson(writer, value_.start)
    writer.K("end")
    intAdapter.toJson(writer, value_.end)
    writer.K("artifactKeys")
    mapOfStringStringAdapter.toJson(writer, value_.artifactKeys)
    writer.I()
  }
}
