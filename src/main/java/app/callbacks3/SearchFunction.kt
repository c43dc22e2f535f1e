/*
 * Implements a two-argument callback whose behavior depends on `kind`. Kind 0 ignores its
 * CustomerInfo and Boolean arguments and requests the premium status, as AuthSelectionHandler does
 * for a purchase error. Other kinds search a CharSequence from a start index and return the match
 * as a pair (index, length), or null when nothing matches. Kind 1 looks for any of a set of
 * characters, and any other kind looks for any of a list of strings, with `flag` as ignoreCase.
 */
package app.callbacks3

import app.prinetix.SessionManager
import app.support.StatusHandler
import com.quaredex.book.ui.activities.AuthActivity
import com.revenuecat.purchases.CustomerInfo

class SearchFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val flag: Boolean,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (kind) {
            0 -> {
                // These casts only check the argument types, and the values themselves are never
                // used.
                arg1 as CustomerInfo
                arg2 as Boolean
                val activity = target as AuthActivity
                SessionManager.requestPremiumStatus(true, StatusHandler(activity, flag))
                Unit
            }
            1 -> {
                val chars = arg1 as CharSequence
                val from = arg2 as Int
                // For chars "a,b;c", target [';', ','] and from 2, the first hit is ';' at index
                // 3, giving (3, 1).
                val index = chars.indexOfAny(target as CharArray, from, flag)
                if (index >= 0) Pair(index, 1) else null
            }
            else -> {
                val chars = arg1 as CharSequence
                val from = arg2 as Int
                @Suppress("UNCHECKED_CAST")
                val texts = target as List<String>
                var result: Pair<Int, String>? = null
                // The plain indexOf shortcut applies only to one text compared case-sensitively,
                // and every other case takes the scan.
                if (flag || texts.size != 1) {
                    // Finds the first position from which one of the texts matches
                    val start = if (from < 0) 0 else from
                    val endInclusive: Int = chars.length
                    if (chars is String) {
                        // The range runs through `chars.length` inclusive, so an empty text can
                        // match at the end. At each position the first text in list order wins,
                        // not the longest. For texts ["ab", "a"] and chars "xab", i = 1 matches
                        // "ab" and gives (1, 2).
                        for (i in start..endInclusive) {
                            val text = texts.firstOrNull { it.regionMatches(0, chars, i, it.length, flag) }
                                ?: continue
                            result = Pair(i, text)
                            break
                        }
                    } else {
                        for (i in start..endInclusive) {
                            val text = texts.firstOrNull { it.regionMatches(0, chars, i, it.length, flag) }
                                ?: continue
                            result = Pair(i, text)
                            break
                        }
                    }
                } else {
                    val single = texts.single()
                    val singleIndex = chars.indexOf(single, from, false)
                    result = if (singleIndex >= 0) Pair(singleIndex, single) else null
                }
                // The matched text is reduced to its length, so both search kinds return the same
                // (index, length) shape.
                result?.let { Pair(it.first, it.second.length) }
            }
        }
    }
}
