/*
 * Holds small shared helpers: mapping state codes to signs and key names, joining strings, null
 * checks that throw on failure, and naming anchor types. Unknown codes throw NullPointerException
 * rather than returning a default.
 */
package common

import android.os.Bundle
import kotlin.jvm.internal.Intrinsics

object CommonHelpers {
    const val DEFAULT_STATE: Int = 1
}

/**
 * Maps state 1 to 1 and state 2 to -1; any other state throws.
 */
fun stateSign(state: Int) = when (state) {
    1 -> 1
    2 -> -1
    else -> throw NullPointerException()
}

fun selectionKeyName(state: Int) = when (state) {
    1 -> "account_selection_token"
    2 -> "account_selection_state"
    else -> throw NullPointerException()
}

/**
 * Reading `javaClass` throws NullPointerException if the iterator or its next element is null;
 * otherwise a new exception is returned for the caller to throw.
 */
fun castFailure(source: Iterator<*>?): ClassCastException {
    source!!.next()!!.javaClass
    return ClassCastException()
}

// Checks the bundle and the value against null under the given parameter names, then reads the key.
fun getBundleValue(
    bundle: Bundle?,
    bundleName: String?,
    value: String?,
    valueName: String?,
    key: String?
): Any? {
    Intrinsics.checkNotNullParameter(bundle, bundleName)
    Intrinsics.checkNotNullParameter(value, valueName)
    return bundle!!.get(key)
}

/**
 * Removes `back` characters from the start and `front` from the end: dropEnds(1, 2, "abcdef")
 * takes substring(2, 5) = "cde". Counts that overlap throw StringIndexOutOfBoundsException.
 */
fun dropEnds(front: Int, back: Int, value: String?): String {
    return value!!.substring(back, value!!.length - front)
}

/**
 * Null inputs are joined as the text "null".
 */
fun concat(key: String?, result: String?): String {
    return key + result
}

fun concat3(one: String?, two: String?, three: String?): String {
    return one + two + three
}

fun concat5(
    one: String?,
    two: String?,
    three: String?,
    four: String?,
    five: String?
): String {
    // A null `one` makes the StringBuilder constructor throw, while later null parts append
    // "null".
    return StringBuilder(one)
        .append(two)
        .append(three)
        .append(four)
        .append(five)
        .toString()
}

/**
 * Changes the caller's builder in place and also returns its full text.
 */
fun appendIntAndString(target: StringBuilder?, value: Int, tail: String?): String {
    target!!.append(value)
    target!!.append(tail)
    return target.toString()
}

fun appendTwo(target: StringBuilder?, first: String?, second: String?): String {
    target!!.append(first)
    target!!.append(second)
    return target.toString()
}

/**
 * A flag of 0 means failure.
 */
fun checkNotNull(flag: Int, message: String?) {
    if (flag == 0) {
        throw NullPointerException(message.toString())
    }
}

/**
 * Passes only for null.
 */
fun checkNull(current: Any?) {
    if (current != null) {
        throw ClassCastException()
    }
}

fun appendFour(target: StringBuilder?, a: String?, b: String?, c: String?, d: String?) {
    target!!.append(a)
    target!!.append(b)
    target!!.append(c)
    target!!.append(d)
}

fun concatStrings(left: String?, right: String?): String {
    return StringBuilder(left).append(right).toString()
}

fun concatThree(one: String?, two: String?, three: String?): String {
    return StringBuilder(one).append(two).append(three).toString()
}

/**
 * Codes are 1-based: 1 is "NONE" and 9 is "CENTER_Y".
 */
fun anchorName(anchorType: Int): String? {
    return when (anchorType) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}
