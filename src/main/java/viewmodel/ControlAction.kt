package viewmodel

/** What the read-along controls ask the screen to do; [ReadViewModel.controlAction] carries it to the observers. */
enum class ControlAction { START, PLAY, PAUSE, RESUME, STOP, TIME_OUT, CLOSE, SHARE, SHOW_MEDIA, PLAY_DOWNLOADED, PLAY_DOWNLOAD }
