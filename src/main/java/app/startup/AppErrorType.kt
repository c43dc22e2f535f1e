package app.startup

/**
 * What went wrong app-wide, posted to App.errorState for the screens to show: FAILURE when no
 * layout could be had at all, UI_FAILURE when one came but could not be turned into the home screen.
 */
enum class AppErrorType {
    FAILURE,
    UI_FAILURE,
}
