/*
 * Reads and writes SoundscapeGlueJson, the loose soundscape shape that SoundscapeDataGlueAdapter
 * later normalizes. Unlike the SoundscapeData adapter, every field is optional. Absent keys, JSON
 * nulls and unknown keys are all tolerated, and deciding which of the two forms is usable is left
 * to the glue adapter.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SoundscapeGlueJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SoundscapeGlueJson>() {
    /**
     * The index order here must match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_data", "displayText", "corpus", "onlinePackageData", "locale", "nfxPublishDate")

    private val bookDataAdapter: JsonAdapter<List<AudioCue>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AudioCue::class.java), emptySet(), "book_data")

    /**
     * Shared by displayText and locale.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayText")

    private val corpusAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "corpus")

    private val onlinePackageDataAdapter: JsonAdapter<OnlinePackageDataJson?> =
        moshi.adapter(OnlinePackageDataJson::class.java, emptySet(), "onlinePackageData")

    /**
     * Uses the boxed Double type, so the nullable nfxPublishDate can hold a missing or null date.
     */
    private val nfxPublishDateAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "nfxPublishDate")

    override fun fromJson(reader: JsonReader): SoundscapeGlueJson {
        reader.beginObject()
        // Nothing is validated after the loop: a field left unseen or set by a JSON null stays
        // null, and a repeated key keeps its last value.
        var bookData: List<AudioCue>? = null
        var displayText: String? = null
        var corpus: List<String>? = null
        var onlinePackageData: OnlinePackageDataJson? = null
        var locale: String? = null
        var nfxPublishDate: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bookData = bookDataAdapter.fromJson(reader)
                }

                1 -> {
                    displayText = stringAdapter.fromJson(reader)
                }

                2 -> {
                    corpus = corpusAdapter.fromJson(reader)
                }

                3 -> {
                    onlinePackageData = onlinePackageDataAdapter.fromJson(reader)
                }

                4 -> {
                    locale = stringAdapter.fromJson(reader)
                }

                5 -> {
                    nfxPublishDate = nfxPublishDateAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a SoundscapeGlueJson with all six fields null, which the glue
        // adapter then turns into null.
        return SoundscapeGlueJson(
            book_data = bookData,
            displayText = displayText,
            corpus = corpus,
            onlinePackageData = onlinePackageData,
            locale = locale,
            nfxPublishDate = nfxPublishDate,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SoundscapeGlueJson?) {
        // Null is rejected up front; this adapter must be wrapped with nullSafe() to write one.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All six names are written, even for null values, in the same order as options.
        writer.name("book_data")
        bookDataAdapter.toJson(writer, value_.book_data)
        writer.name("displayText")
        stringAdapter.toJson(writer, value_.displayText)
        writer.name("corpus")
        corpusAdapter.toJson(writer, value_.corpus)
        writer.name("onlinePackageData")
        onlinePackageDataAdapter.toJson(writer, value_.onlinePackageData)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.name("nfxPublishDate")
        nfxPublishDateAdapter.toJson(writer, value_.nfxPublishDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SoundscapeGlueJson)"
}
