package app.analytics2

/** Why a soundscape failed, as the "soundscape_error_type" analytics value names it. */
enum class ErrorType(val type: String) {
    NETWORK("network"),
    FATAL("fatal"),
    OTHER("other"),
}
