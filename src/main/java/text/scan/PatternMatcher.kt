/*
 * A serializable wrapper around a compiled java.util.regex Pattern that tests or captures matches
 * against the whole input, never a substring.
 */
package text.scan

import app.auth.ComponentHolder
import java.io.Serializable
import java.util.regex.Pattern

class PatternMatcher(
    val pattern: Pattern
) : Serializable {
    constructor(contents: String) : this(Pattern.compile(contents))

    /**
     * Returns null unless the entire input matches; otherwise the holder gets the matched matcher
     * and the input.
     */
    fun matchEntire(input: String): ComponentHolder? {
        val matcher = pattern.matcher(input)

        if (!matcher.matches())
            return null

        return ComponentHolder(matcher, input)
    }

    fun matches(input: String): Boolean {
        return pattern.matcher(input).matches()
    }

    override fun toString(): String {
        return pattern.toString()
    }
}
