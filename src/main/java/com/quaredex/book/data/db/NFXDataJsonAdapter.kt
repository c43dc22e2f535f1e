/*
 * Converts NFXData to and from a JSON object with Moshi, using one delegate adapter per property,
 * each built once from the Moshi instance. Reading matches each key against a fixed options table
 * and stores the value in a local. It also records in a bit mask which defaulted properties
 * appeared. It then builds NFXData either directly or through the Kotlin defaults constructor,
 * which it looks up by reflection and caches. Writing emits all eight properties in a fixed order.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class NFXDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NFXData>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order; reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_data", "cues",
        "displayText", "corpus", "corpusDisplayWords", "audio", "scenes", "startAt")

    private val nullableMutableListOfSoundBlockAdapter: JsonAdapter<List<SoundBlock>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SoundBlock::class.java),
            emptySet(), "book_data")

    private val nullableCuesAdapter: JsonAdapter<Cues?> = moshi.adapter(Cues::class.java,
        emptySet(), "cues")

    /**
     * Non-null String adapter, so fromJson treats a JSON null for displayText as an error instead
     * of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "displayText")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "corpus")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "corpusDisplayWords")

    private val nullableAudioAdapter: JsonAdapter<Audio?> = moshi.adapter(Audio::class.java,
        emptySet(), "audio")

    private val nullableMapOfStringSceneAdapter: JsonAdapter<Map<String, Scene>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Scene::class.java), emptySet(), "scenes")

    /**
     * A separate nullable String adapter, because startAt, unlike displayText, may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "startAt")

    @Volatile
    private var constructorRef: Constructor<NFXData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NFXData)"

    override fun fromJson(reader: JsonReader): NFXData {
        var bookData: List<SoundBlock>? = null
        var cues: Cues? = null
        var displayText: String? = null
        var corpus: List<String>? = null
        var corpusDisplayWords: Array<String>? = null
        var audio: Audio? = null
        var scenes: Map<String, Scene>? = null
        var startAt: String? = null
        // Starts with every bit set. Bits 0x20, 0x40 and 0x80 are cleared when audio, scenes and
        // startAt are read, and a set bit tells the defaults constructor to use that parameter's
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, its variable is simply overwritten, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookData = nullableMutableListOfSoundBlockAdapter.fromJson(reader)
                }
                1 -> {
                    cues = nullableCuesAdapter.fromJson(reader)
                }
                2 -> {
                    // A JSON null fails here at once, while an absent key is caught after the
                    // object ends by missingProperty.
                    displayText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("displayText", "displayText", reader)
                }
                3 -> {
                    corpus = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("corpus", "corpus", reader)
                }
                4 -> {
                    corpusDisplayWords = nullableArrayOfStringAdapter.fromJson(reader)
                }
                5 -> {
                    audio = nullableAudioAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is an explicit null, so null is
                    // passed to the constructor rather than the default.
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    scenes = nullableMapOfStringSceneAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    startAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff1f is -1 with bits 0x20, 0x40 and 0x80 cleared, meaning all three defaulted keys
        // were seen. For example, JSON without scenes leaves the mask at 0xffffff5f, so the else
        // branch runs and scenes takes its default.
        if (mask == 0xffffff1f.toInt()) {
            // All parameters with defaults were read, so the primary constructor is called directly
            return NFXData(
                book_data = bookData,
                cues = cues,
                displayText = displayText ?: throw Util.missingProperty("displayText", "displayText", reader),
                corpus = corpus ?: throw Util.missingProperty("corpus", "corpus", reader),
                corpusDisplayWords = corpusDisplayWords,
                audio = audio,
                scenes = scenes,
                startAt = startAt
            )
        } else {
            // Some defaulted parameters are missing; the synthetic defaults constructor fills them in
            val localConstructor: Constructor<NFXData> = this.constructorRef ?:
            NFXData::class.java.getDeclaredConstructor(List::class.java, Cues::class.java,
                String::class.java, List::class.java, Array<String>::class.java, Audio::class.java,
                Map::class.java, String::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // Arguments follow the looked-up signature: the eight properties in declaration order,
            // then the mask, then null for the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                bookData,
                cues,
                displayText ?: throw Util.missingProperty("displayText", "displayText", reader),
                corpus ?: throw Util.missingProperty("corpus", "corpus", reader),
                corpusDisplayWords,
                audio,
                scenes,
                startAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NFXData?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property name is written, including those whose value is null; how a null value
        // appears is left to the writer and the delegate adapter.
        writer.beginObject()
        writer.name("book_data")
        nullableMutableListOfSoundBlockAdapter.toJson(writer, value_.book_data)
        writer.name("cues")
        nullableCuesAdapter.toJson(writer, value_.cues)
        writer.name("displayText")
        stringAdapter.toJson(writer, value_.displayText)
        writer.name("corpus")
        listOfStringAdapter.toJson(writer, value_.corpus)
        writer.name("corpusDisplayWords")
        nullableArrayOfStringAdapter.toJson(writer, value_.corpusDisplayWords)
        writer.name("audio")
        nullableAudioAdapter.toJson(writer, value_.audio)
        writer.name("scenes")
        nullableMapOfStringSceneAdapter.toJson(writer, value_.scenes)
        writer.name("startAt")
        nullableStringAdapter.toJson(writer, value_.startAt)
        writer.endObject()
    }
}
