package app.prinetix

/** What the onboarding sample asks of its reading: start or stop. */
enum class PreLoginPlaybackState {
    PLAY,
    STOP,
}
