package app.speech

/**
 * The read-along service's state: INIT (no recognizer), RUNNING (listening), BUSY (a pause is
 * being processed), PAUSED; PLAYING is what the reader's observer waits for.
 */
enum class DownloadState { INIT, RUNNING, BUSY, PAUSED, PLAYING }
