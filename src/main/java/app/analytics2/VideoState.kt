package app.analytics2

/** Why a reading or viewing session ended; sent as "end_cause". */
enum class VideoState(val value: String) {
    MEDIA_CLOSE_X("media_close_x"),
    VIDEO_DONE("video_done"),
    EBOOK_CLOSE("ebook_close"),
    TIMEOUT_WARNING_ALERT("timeout_warning_alert"),
    ONBOARDING_EXIT("onboarding_exit"),
    DELETE_DOWNLOAD("delete_download"),
    RESET("reset"),
}
