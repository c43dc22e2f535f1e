package app.audio

/** Whether a sync-media player is playing or paused, as its listeners are told. */
enum class PlayState { PLAYING, PAUSED }
