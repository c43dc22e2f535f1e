package app.analytics2

/** Whether the media was playing or paused when a session ended; sent as "end_state". */
enum class MediaState(val value: String) {
    PLAY("play"),
    PAUSE("pause"),
}
