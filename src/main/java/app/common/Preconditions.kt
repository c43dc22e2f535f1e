package app.common

/** The start and end (if given) of a media fragment's time range, in milliseconds. */
data class TimeFragment(val startMs: Int, val endMs: Int?)

object Preconditions {
    /**
     * Reads the temporal dimension of a media fragment ("t=10,20", "t=npt:1:05.5"): seconds or
     * [hh:]mm:ss clock values. A fragment without a usable "t" gives null.
     */
    fun parseTimeFragment(fragment: String?): TimeFragment? {
        val value = fragment?.split('&')
            ?.firstOrNull { it.startsWith("t=") }
            ?.removePrefix("t=")
            ?.removePrefix("npt:")
            ?: return null
        val parts = value.split(',')
        val start = if (parts[0].isEmpty()) 0 else clockMs(parts[0]) ?: return null
        val end = parts.getOrNull(1)?.let { clockMs(it) ?: return null }
        return TimeFragment(start, end)
    }

    private fun clockMs(text: String): Int? {
        var seconds = 0.0
        for (field in text.split(':')) {
            seconds = seconds * 60 + (field.toDoubleOrNull() ?: return null)
        }
        return (seconds * 1000).toInt()
    }
}
