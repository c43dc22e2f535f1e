/*
 * Collects static helpers in a companion object: tinting and blurring bitmaps, reading and writing
 * JSON with Jackson, parcel and proxy helpers, argument checks, and building sentence lists from
 * word lists. createTintedBlurBitmap draws a tinted copy of a source bitmap, then blurs it in
 * place with RenderScript through blurBitmap, or with the software computeFallbackBlur when
 * RenderScript throws RSRuntimeException; both blurs use BLUR_RADIUS. parseContributor reads its
 * localized names through parseLocalizableString. buildSentenceCorpus adds the output of
 * generateNoiseSentences to its own word windows.
 */
package app.helpers


import app.blur.BlurDimensions
import app.range.LocalizableString
import app.range.ReadingDirection
import app.scene.EffectRange




import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View


import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.quaredex.book.R

import com.github.kittinunf.fuel.core.RequestFactory

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Method

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min






import fenmetec.Contributor

abstract class AppUtils {

    companion object {

        @JvmField
        var counter: Int = 0

        /**
         * Scale divisor of the blur canvas
         * */
        private const val baseCount = 1

        /**
         * Draws `sourceBitmap` into a new bitmap of the given size with a color filter
         * and blurs the result.
         *
         * @param sourceBitmap the bitmap to be processed
         * @param blurDimensions contains the target size and the filter color
         * @return the blurred, color-filtered bitmap, or null if a dimension is zero
         */
        @Suppress("SameParameterValue")
        @JvmStatic
        fun createTintedBlurBitmap(
            context: Context,
            sourceBitmap: Bitmap,
            blurDimensions: BlurDimensions
        ): Bitmap? {
            // Exit if the `bitmap` is empty
            if (intArrayOf(blurDimensions.width, blurDimensions.height).any { it == 0 }) {
                // A zero width or height returns null before Bitmap.createBitmap, which rejects a
                // size of zero.
                return null
            }

            // ARGB_8888 stores one packed 32-bit pixel, which matches both the U8_4 element used
            // by the RenderScript blur and the int pixels read by the fallback blur.
            val blurBitmap = Bitmap.createBitmap(blurDimensions.width, blurDimensions.height, Bitmap.Config.ARGB_8888)
            Canvas(blurBitmap).apply {
                // With baseCount at 1 the scale is 1/1 = 1, so the source is drawn at its own size
                // from the top-left corner; any part larger than the target is cut off.
                scale(1F / baseCount, 1F / baseCount)
                drawBitmap(sourceBitmap, 0F, 0F, Paint().apply {
                    flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    // SRC_ATOP lays the depth color over each drawn pixel but keeps that pixel's
                    // alpha, so the result has the source's shape in the tint color.
                    colorFilter = PorterDuffColorFilter(blurDimensions.depth, PorterDuff.Mode.SRC_ATOP)
                })
                // The blur runs only after the tinted draw and writes back into the same bitmap,
                // which is then returned.
                try {
                    blurBitmap(context, blurBitmap)
                } catch (_: RSRuntimeException) {
                    // Fall back to a software stack blur
                    blurBitmap.computeFallbackBlur(BLUR_RADIUS)
                }
            }
            return blurBitmap
        }

        private const val BLUR_RADIUS = 25

        /**
         * Blurs the bitmap in place in two passes: a horizontal pass reads packed pixels into
         * separate r, g and b arrays, and a vertical pass blurs those arrays and writes the result
         * into the pixels. Each pass slides a window of 2 * radius + 1 samples along a row or
         * column, with weights that rise linearly towards the centre, and updates the sums
         * incrementally rather than re-summing the window.
         */
        private fun Bitmap.computeFallbackBlur(radius: Int) {
            val w = width
            val h = height
            val wh = w * h
            val rgb = IntArray(wh)
            getPixels(rgb, 0, w, 0, 0, w, h)
            val wm = w - 1
            val hm = h - 1
            // The window width; a radius of 25 gives 51 samples.
            val div = radius + radius + 1
            val r = IntArray(wh)
            val g = IntArray(wh)
            val b = IntArray(wh)
            val vmin = IntArray(maxOf(w, h))
            // The sum of the window weights, (radius + 1) squared: for radius 25, (52 shr 1) = 26
            // and 26 * 26 = 676.
            val divsum = ((div + 1) shr 1) * ((div + 1) shr 1)
            // Lookup table that turns a weighted sum into an average: dv[s] = s / divsum. The size
            // 256 * divsum covers the largest sum, 255 * 676 for radius 25.
            val dv = IntArray(256 * divsum) { it / divsum }
            var yw = 0
            var yi = 0
            // Ring buffer holding the r, g and b values of the samples now in the window;
            // stackpointer marks its centre.
            val stack = Array(div) { IntArray(3) }

            for (y in 0 until h) {
                var rsum = 0
                var gsum = 0
                var bsum = 0
                var rout = 0
                var gout = 0
                var bout = 0
                var rin = 0
                var gin = 0
                var bin = 0
                // Fills the window for the start of the row, clamping indices to 0..wm so that
                // edge pixels are repeated. The weight is radius + 1 - |i|, so with radius 25 the
                // centre sample counts 26 times and the outermost ones once.
                for (i in -radius..radius) {
                    val p = rgb[yi + min(wm, max(i, 0))]
                    val sir = stack[i + radius]
                    sir[0] = p and 0xff0000 shr 16
                    sir[1] = p and 0x00ff00 shr 8
                    sir[2] = p and 0x0000ff
                    val rbs = radius + 1 - abs(i)
                    rsum += sir[0] * rbs
                    gsum += sir[1] * rbs
                    bsum += sir[2] * rbs
                    // rin sums the samples right of centre, which gain weight as the window moves;
                    // rout sums the centre and the samples left of it, which lose weight.
                    if (i > 0) {
                        rin += sir[0]
                        gin += sir[1]
                        bin += sir[2]
                    } else {
                        rout += sir[0]
                        gout += sir[1]
                        bout += sir[2]
                    }
                }
                var stackpointer = radius
                for (x in 0 until w) {
                    // Stores the average for this pixel before the window moves on.
                    r[yi] = dv[rsum]
                    g[yi] = dv[gsum]
                    b[yi] = dv[bsum]
                    // Moving one step lowers the weight of every outgoing sample by one, which
                    // subtracting rout does in one step.
                    rsum -= rout
                    gsum -= gout
                    bsum -= bout
                    // Adding div keeps the index non-negative before the modulo; the slot found
                    // this way holds the oldest sample, which leaves the window and is replaced by
                    // the incoming one.
                    val stackstart = stackpointer - radius + div
                    var sir = stack[stackstart % div]
                    rout -= sir[0]
                    gout -= sir[1]
                    bout -= sir[2]
                    if (y == 0) {
                        // The clamped index of the incoming pixel depends only on x, so it is
                        // computed on the first row and reused for the others.
                        vmin[x] = min(x + radius + 1, wm)
                    }
                    val p = rgb[yw + vmin[x]]
                    sir[0] = p and 0xff0000 shr 16
                    sir[1] = p and 0x00ff00 shr 8
                    sir[2] = p and 0x0000ff
                    rin += sir[0]
                    gin += sir[1]
                    bin += sir[2]
                    rsum += rin
                    gsum += gin
                    bsum += bin
                    // The ring buffer's centre moves one slot; the sample at the new centre passes
                    // from the gaining half (rin) to the losing half (rout).
                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer % div]
                    rout += sir[0]
                    gout += sir[1]
                    bout += sir[2]
                    rin -= sir[0]
                    gin -= sir[1]
                    bin -= sir[2]
                    yi++
                }
                yw += w
            }
            // The vertical pass reads the horizontally blurred r, g and b arrays column by column,
            // so the two passes together give a two-dimensional blur.
            for (x in 0 until w) {
                var rin = 0
                var gin = 0
                var bin = 0
                var rout = 0
                var gout = 0
                var bout = 0
                var rsum = 0
                var gsum = 0
                var bsum = 0
                // yp walks row offsets from radius rows above the top; max(0, yp) clamps those
                // rows to the first row.
                var yp = -radius * w
                for (i in -radius..radius) {
                    yi = max(0, yp) + x
                    val sir = stack[i + radius]
                    sir[0] = r[yi]
                    sir[1] = g[yi]
                    sir[2] = b[yi]
                    val rbs = radius + 1 - abs(i)
                    rsum += r[yi] * rbs
                    gsum += g[yi] * rbs
                    bsum += b[yi] * rbs
                    if (i > 0) {
                        rin += sir[0]
                        gin += sir[1]
                        bin += sir[2]
                    } else {
                        rout += sir[0]
                        gout += sir[1]
                        bout += sir[2]
                    }
                    // Once i reaches hm, yp stops moving down, so short bitmaps repeat rows
                    // instead of indexing past the last one.
                    if (i < hm) {
                        yp += w
                    }
                }
                yi = x
                var stackpointer = radius
                for (y in 0 until h) {
                    // Keep the original alpha channel
                    rgb[yi] = -0x1000000 and rgb[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                    rsum -= rout
                    gsum -= gout
                    bsum -= bout
                    val stackstart = stackpointer - radius + div
                    var sir = stack[stackstart % div]
                    rout -= sir[0]
                    gout -= sir[1]
                    bout -= sir[2]
                    if (x == 0) {
                        // Here vmin holds row offsets (row index times w), computed on the first
                        // column and overwriting the values from the horizontal pass.
                        vmin[y] = min(y + radius + 1, hm) * w
                    }
                    val p = x + vmin[y]
                    sir[0] = r[p]
                    sir[1] = g[p]
                    sir[2] = b[p]
                    rin += sir[0]
                    gin += sir[1]
                    bin += sir[2]
                    rsum += rin
                    gsum += gin
                    bsum += bin
                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer]
                    rout += sir[0]
                    gout += sir[1]
                    bout += sir[2]
                    rin -= sir[0]
                    gin -= sir[1]
                    bin -= sir[2]
                    yi += w
                }
            }
            // Writes the blurred pixels back into this bitmap, replacing its contents.
            setPixels(rgb, 0, w, 0, 0, w, h)
        }

        /**
         * Blurs the bitmap in place with the RenderScript blur intrinsic. A RenderScript failure
         * propagates as RSRuntimeException, which createTintedBlurBitmap catches.
         */
        @JvmStatic
        fun blurBitmap(context: Context, bitmap: Bitmap) {
            val rs = RenderScript.create(context)
            var input: Allocation? = null
            var output: Allocation? = null
            var intrinsic: ScriptIntrinsicBlur? = null
            try {
                // Installs a plain message handler on the context before any script work.
                rs.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(
                        rs,
                        bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT
                )
                // The output allocation copies the input's type, so its size and format match the
                // bitmap for the final copy.
                output = Allocation.createTyped(rs, input.type)
                intrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                intrinsic.setInput(input)
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so BLUR_RADIUS is at the
                // upper limit.
                intrinsic.setRadius(BLUR_RADIUS.toFloat())
                intrinsic.forEach(output)
                // Copying the output into the source bitmap is what makes this an in-place blur.
                output.copyTo(bitmap)
            } finally {
                // The finally block frees the context and each allocation that was created,
                // including when a step above throws.
                rs.destroy()
                input?.destroy()
                output?.destroy()
                intrinsic?.destroy()
            }
        }

        /**
         * Reads a LocalizableString. "dir", "lang" and "value" must all be present, or IOException
         * is thrown; "dir" and "lang" may hold JSON null.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseLocalizableString(node: ObjectNode): LocalizableString {
            val dirNode = node.get("dir")
                ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'dir'")
            val direction = if (dirNode.isNull) {
                null
            } else {
                // A non-null direction must match a key of ReadingDirection.byValue; an unknown
                // value throws instead of turning into null.
                ReadingDirection.byValue[dirNode.asText()]
                    ?: throw IOException("JsonParser: Unexpected enum value for TextDirection: '$dirNode'")
            }
            val langNode = node.get("lang")
                ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'lang'")
            val language = if (langNode.isNull) null else langNode.asText()
            val valueNode = node.get("value")
                ?: throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
            // asText never yields a Kotlin null, so the value field is always a string.
            val value = valueNode.asText()
            return LocalizableString(direction, language, value)
        }

        /**
         * Reads a Contributor. Only "name" is required and must hold objects; "extraProperties",
         * "id", "identifier", "type" and "url" become null when absent.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseContributor(node: ObjectNode): Contributor {
            val extraPropertiesNode = node.get("extraProperties")
            val extraProperties = if (extraPropertiesNode == null) {
                null
            } else {
                // extraProperties, when present, must be a JSON object; its values are read as
                // text.
                if (extraPropertiesNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing extraPropertiesNode. Actual: $extraPropertiesNode")
                }
                // LinkedHashMap keeps the keys in the order they appear in the JSON.
                val map = LinkedHashMap<String, String>()
                for ((key, value) in extraPropertiesNode.fields()) {
                    map[key] = value.asText()
                }
                map
            }
            val id = node.get("id")?.asText()
            val identifiers = node.get("identifier")?.map { it.asText() }
            val nameNode = node.get("name")
                ?: throw IOException("JsonParser: Property missing when parsing WpEntityData: 'name'")
            val names = nameNode.map {
                // Each name entry must be an object, because parseLocalizableString takes only an
                // ObjectNode.
                if (it !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing WpLocalizableString. Actual: $it")
                }
                parseLocalizableString(it)
            }
            val types = node.get("type")?.map { it.asText() }
            val url = node.get("url")?.asText()
            return Contributor(extraProperties, id, identifiers, names, types, url)
        }

        // Resolve the resource ID of an attribute from the platform activity animation style
        @JvmStatic
        fun resolveAttributeResourceId(context: Context, id: Int): Int {
            // Reads one attribute from the platform activity animation style.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(id))
            // Returns -1 when the style has no resource for the attribute; also recycles the
            // TypedArray after the value has been read.
            return array.getResourceId(0, -1).also { array.recycle() }
        }

        /** Split the string to non-blank words.  */
        @JvmStatic
        fun splitNonBlank(string: String): ArrayList<String> {
            // Splits on runs of whitespace; the filter drops the empty token that a leading space
            // produces, so " a  b" gives [a, b].
            return string.split("\\s+".toRegex()).filter { t: String -> t.isNotBlank() } as ArrayList<String>
        }

        // Writes a [Parcelable] into [parcelToWriteTo] where writing `null` is allowed.
        // If [parcelable] is `non-null` writes 1 and then the parcelable itself.
        // If [parcelable] is `null` only writes 0.
        @JvmStatic
        fun writeNullableParcelable(parcelToWriteTo: Parcel, parcelable: Parcelable?) {
            // The reader must first read the int flag and read the parcelable only when it is 1.
            if (parcelable != null) {
                parcelToWriteTo.writeInt(1)
                parcelable.writeToParcel(parcelToWriteTo, 0)
            } else {
                parcelToWriteTo.writeInt(0)
            }
        }

        /**
         * Writes, in this order, a number, a field name and the start of an object; the caller
         * must write the object's fields and close it with writeEndObject.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeNumberAndObjectField(
            generator: JsonGenerator,
            fieldValue: Int,
            fieldName: String
        ) {
            generator.writeNumber(fieldValue)
            generator.writeFieldName(fieldName)
            generator.writeStartObject()
        }

        /**
         * Convert byte array to hex string
         * @param bytes toConvert
         * @return hexValue
         */
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            // Each byte becomes two lowercase hex digits, so the builder is sized at twice the
            // byte count: {0x0A, -1} gives "0a" followed by "ff".
            val builder = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                builder.append(String.format("%02x", b))
            }
            return builder.toString()
        }

        /** Creates a proxy implementing [type] backed by [handler]; returns null if [handler] is null  */
        @JvmStatic
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            // The proxy is defined in AppUtils's class loader and implements only type; each call
            // on it goes to handler.
            return if (handler == null) null else type.cast(
                Proxy.newProxyInstance(
                    AppUtils::class.java.classLoader, arrayOf<Class<*>>(type), handler
                )
            )
        }

        /** Ensures that a `Long` primitive is non-negative.  */
        @JvmStatic
        fun checkNonNegative(varName: String, value: Long) {
            // Zero passes; only negative values throw.
            if (value < 0) {
                throw IllegalArgumentException("$varName ($value) must be >= 0")
            }
        }

        /** Throws an [ArithmeticException] when [increment] is false.  */
        @JvmStatic
        fun checkNecessaryRounding(increment: Boolean) {
            // Passing false throws; true returns with no effect.
            if (!increment) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        /**
         * Returns min for values below it and max for those above it, so clamp(15, 0, 10) is 10
         * and clamp(-3, 0, 10) is 0.
         */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min  // clamp value to min
            } else if (value > max) {
                return max  // clamp value to max
            }
            return value  // no need to clamp
        }

        /** Converts an int or long array to an array of longs, else returns null  */
        @JvmStatic
        fun toLongArray(primitiveArray: Serializable): LongArray? {
            // An IntArray is copied and widened; a LongArray is returned as the same instance; any
            // other type gives null.
            return when (primitiveArray) {
                is IntArray -> {
                    LongArray(primitiveArray.size) { i -> primitiveArray[i].toLong() }
                }
                is LongArray -> primitiveArray
                else -> null
            }
        }

        // Builds sentences of six random noise words that do not occur in the corpus
        @JvmStatic
        fun generateNoiseSentences(
            corpus: List<String>,
            noiseBucket: List<String>
        ): ArrayList<String> {
            // A set makes the membership test of each noise word a hash lookup instead of a scan
            // of the corpus.
            val correctSentencesSet = corpus.toSet()
            // LinkedHashSet drops duplicate noise words, so no word appears in more than one
            // sentence.
            val builder : LinkedHashSet<String> = LinkedHashSet()
            val sentenceLength = 6
            for (n in noiseBucket) {
                if (n !in correctSentencesSet) {
                    builder.add( n )
                }
            }
            val noises = ArrayList<String>()
            // Each word drawn is removed, so sentences are built until fewer than six words
            // remain; those leftover words are dropped. With 14 usable words this gives two
            // sentences. Each sentence ends with a trailing space.
            while (builder.size >= sentenceLength) {
                var sentence = ""
                for (i in 0 until sentenceLength) {
                    val w = builder.random()
                    builder.remove(w)
                    sentence += "$w "
                }
                noises.add(sentence)
            }
            return noises
        }

        @Suppress("SameParameterValue")
        @JvmStatic
        fun createPostRequest(
            requestFactory: RequestFactory,
            routePath: String
        ): Request {
            // Builds a POST request for the route with no parameters.
            return requestFactory.request(
                Method.POST,
                routePath,
                null
            )
        }

        @Suppress("SameParameterValue")
        @JvmStatic
        fun createGetRequest(requestFactory: RequestFactory, routePath: String): Request {
            // Builds a GET request for the route with no parameters.
            return requestFactory.request(
                Method.GET,
                routePath,
                null
            )
        }

        /**
         * If the Drawable is ColorDrawable or ColorStateListDrawable, this functions gets the ColorStateList of it.
         */
        @JvmStatic
        fun extractColorStateList(drawable: Drawable): ColorStateList? {
            // A ColorDrawable is checked first and gives a single-color list; other types give
            // null.
            return when {
                drawable is ColorDrawable -> {
                    ColorStateList.valueOf(drawable.color)
                }
                // ColorStateListDrawable is only available from Android Q, so the SDK check comes
                // before the type check.
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable -> {
                    drawable.colorStateList
                }
                else -> null
            }
        }

        /**
         * Build sentences from the words of [corpus].
         *
         * Adds overlapping four-word windows of the corpus, the last four words,
         * the words of each range in [correctSentenceIndices] (1-based start) and
         * noise sentences built from [noise].
         */
        @JvmStatic
        fun buildSentenceCorpus(corpus: List<String>, correctSentenceIndices: List<EffectRange>?, noise: List<String>?): List<String>  {
            // The set removes duplicate sentences and keeps the order in which they were first
            // added.
            val sentenceSet = LinkedHashSet<String>(); val sentencesList = mutableListOf<String>();
            val total = corpus.size; var i = 0;
            // Windows of four words advance by three, so neighbouring windows share one word. With
            // 10 words, i takes 0, 3 and 6, giving words 0-3, 3-6 and 6-9.
            while (i < total - 3) {
                sentencesList.add(corpus.subList(i, i + 4).joinToString(" "))
                i += 3
            }
            // The last four words are always added, so the tail is covered when the step skips it;
            // with 10 words they repeat the window 6-9, and the set drops the copy. A corpus
            // shorter than four words gives a single sentence of the whole corpus.
            sentencesList.add(corpus.subList(Math.max(0, total - 4),total).joinToString(" "))
            sentenceSet.addAll(sentencesList)
            if (correctSentenceIndices != null) {
                // Only ranges with start above 0 and end exactly start + 1 are used; with a
                // 1-based start, indices start - 1 through end take two words, so start 3 and end
                // 4 give corpus[2] and corpus[3].
                val correctSentenceList = correctSentenceIndices.filter {it.start > 0 && it.end - it.start == 1}.map { word ->
                    val sentences = mutableListOf<String>()
                    for( index in word.start-1 until word.end ) {
                        sentences.add( corpus[index] )
                    }
                    sentences.joinToString(" ")
                }
                sentenceSet.addAll(correctSentenceList.toSet())
            }
            // Noise sentences come last and use only words that are not in the corpus.
            if (noise != null) {
                sentenceSet.addAll(generateNoiseSentences(corpus, noise))
            }
            return sentenceSet.toList()
        }



    }
}
