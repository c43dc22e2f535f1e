/*
 * Keeps per-key search state for one named corpus. The constructor stores the corpus name and
 * creates two maps keyed by caller strings: navigators in requestMarshaller and the latest search
 * results in serviceName. initCorpus tokenizes a text and stores a navigator for it under a key.
 * putMatchData runs a query on a navigator the caller supplies, stores the result under the key
 * and copies the result's block-end flag, match rate and match count into the caller's maps.
 */
package billing2

import app.scene.Dictionary
import app.scene.EffectRange
import app.scene.SearchMode
import app.scene.SearchNavigator
import app.scene.SearchScope
import java.util.Locale

/**
 * kind selects the role and how the shared fields are read: 1 holds search corpus state (the
 * other roles, Play Billing's broadcast receivers and gRPC's method descriptor, were those
 * libraries' own internals and are not built).
 */
class MethodDescriptor {
    @JvmField val kind: Int
    @JvmField val type: Any?
    @JvmField val fullMethodName: Any?
    @JvmField val serviceName: Any?
    @JvmField val requestMarshaller: Any?
    @JvmField var responseMarshaller: Any? = null
    @JvmField var sampledToLocalTracing = false

    /**
     * The name must be a String: tokenize uses it to pick the Dictionary, and initCorpus hands it
     * to each SearchNavigator.
     */
    constructor(name: String, entries: LinkedHashMap<*, *>) {
        kind = 1
        type = entries
        fullMethodName = name
        serviceName = LinkedHashMap<Any?, Any?>()
        requestMarshaller = LinkedHashMap<Any?, Any?>()
    }

    companion object {
        @JvmStatic
        fun putMatchData(
            descriptor: MethodDescriptor, textBlockEnds: MutableMap<String, Any>, matchRates: MutableMap<String, Any>,
            matchCounts: MutableMap<String, Any>, progress: MutableMap<String, Any>, navigator: SearchNavigator,
            key: String, query: String, scope: SearchScope?
        ) {
            // Starting at -1 means a first reported position of 0 is still recorded, and
            // progress[key] never moves backwards or repeats a value.
            var lastPosition = -1
            (descriptor.serviceName as LinkedHashMap<Any?, Any?>)[key] = navigator.processInput(query, scope, -1.0) { position: Int ->
                // only positions past the last reported one are recorded
                if (position > lastPosition) {
                    lastPosition = position
                    progress[key] = position
                }
            }
            // The stored result must be a map that holds a nested "match" map; a missing or
            // mistyped textBlockEnd, matchRate or matchCount falls back to false, 0.0f or 0.
            val results = descriptor.serviceName as LinkedHashMap<*, *>
            textBlockEnds[key] = ((results[key] as Map<*, *>)["textBlockEnd"] as? Boolean) ?: false
            matchRates[key] = (((results[key] as Map<*, *>)["match"] as Map<*, *>)["matchRate"] as? Float) ?: 0.0f
            matchCounts[key] = (((results[key] as Map<*, *>)["match"] as Map<*, *>)["matchCount"] as? Int) ?: 0
        }

        @JvmStatic
        fun initCorpus(descriptor: MethodDescriptor, key: String, text: String, mode: SearchMode) {
            val list = descriptor.tokenize(text)
            // One range from 0 to the token count covers the whole text, so "Hello world" gives
            // EffectRange(0, 2).
            val spans = listOf(EffectRange(0, list.size))
            val navigator = SearchNavigator(list, emptyList(), descriptor.fullMethodName as String, mode, spans)
            navigator.setTextBlock()
            (descriptor.requestMarshaller as LinkedHashMap<Any?, Any?>)[key] = navigator
        }
    }

    /**
     * Locale.ROOT keeps the uppercasing the same on any device. Each piece is cleaned and then
     * swapped for its tokenMap entry when one exists.
     */
    fun tokenize(text: String): ArrayList<String> {
        val dictionary = Dictionary.forCorpus(fullMethodName as String)
        val words = text.uppercase(Locale.ROOT).split(Regex("\\s+")).filter { !it.isBlank() }
        val result = ArrayList<String>()
        for (w in words) {
            var word = w
            // A typographic apostrophe becomes a plain one, so DON’T can match a DON'T key.
            if (word.contains('\u2019')) {
                word = word.replace('\u2019', '\'')
            }
            // trim everything outside A-Z from both ends
            while (word.length > 0) {
                if (word.last() in 'A'..'Z') {
                    break
                }
                word = word.dropLast(1)
            }
            while (word.length > 0) {
                if (word.first() in 'A'..'Z') {
                    break
                }
                word = word.drop(1)
            }
            // Inner characters survive trimming, so "(don’t!)" becomes DON'T. A piece with no A–Z
            // letter, such as "42", shrinks to empty and is skipped.
            if (word.length > 0) {
                val replacement = dictionary.tokenMap[word]
                result.add(replacement ?: word)
            }
        }
        return result
    }
}
