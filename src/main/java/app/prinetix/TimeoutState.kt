package app.prinetix

/** Where an idle reading stands: warned, then timed out (see playback.MediaPlaybackController). */
enum class TimeoutState {
    GRACE_PERIOD,
    TIMED_OUT,
}
