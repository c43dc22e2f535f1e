package app.util

import java.util.regex.Pattern

/** Reads the ISO 8601 durations a WebPub manifest gives for its audio files. */
object DigestUtils {
    private val ISO_DURATION = Pattern.compile(
        "^P(?:(\\d+(?:\\.\\d+)?)Y)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)W)?(?:(\\d+(?:\\.\\d+)?)D)?" +
            "(?:T(?:(\\d+(?:\\.\\d+)?)H)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?$"
    )

    /** Milliseconds in each field of the pattern above (years and months at 365 and 30 days). */
    private val FIELD_MS = doubleArrayOf(
        365 * 86_400_000.0, 30 * 86_400_000.0, 7 * 86_400_000.0, 86_400_000.0, 3_600_000.0, 60_000.0, 1_000.0
    )

    /** The duration in milliseconds, e.g. "PT1M30.5S" gives 90500.0; text that is no duration gives 0. */
    fun parseDuration(duration: String): Double {
        val matcher = ISO_DURATION.matcher(duration)
        if (!matcher.matches()) return 0.0
        var total = 0.0
        for (group in 1..FIELD_MS.size) {
            matcher.group(group)?.let { total += it.toDouble() * FIELD_MS[group - 1] }
        }
        return total
    }
}
