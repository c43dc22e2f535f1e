package app.prinetix

/** Where read-along playback stands ([GlobalState.status]); it picks the control labels. */
enum class PlaybackState { NOTHING, PLAYING, PAUSED, RESUMED, ENDED }
