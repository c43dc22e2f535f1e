package app.audio.playback

/** The native player's latest event for a session, as PlaybackPollTask reads it while loading. */
enum class AnalyticsValue { DOES_NOT_EXIST, NONE, OPENING, OPEN_FAILED, OPENED }
