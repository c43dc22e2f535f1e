package app.startup

/**
 * What App.errorState reports: FAILURE when the home layout could not be fetched, UI_FAILURE when
 * it arrived but could not be read.
 */
enum class AppErrorType { FAILURE, UI_FAILURE }
