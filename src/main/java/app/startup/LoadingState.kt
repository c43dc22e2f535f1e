package app.startup

/** Start and end of a load that the current activity shows its spinner for (App.loadingState). */
enum class LoadingState { LOAD_START, LOAD_END }
