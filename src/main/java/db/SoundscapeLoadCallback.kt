package db

/** Called once a soundscape load ends: 0 when listening could start, 1 when it failed. */
typealias SoundscapeLoadCallback = (Any?) -> Any?
