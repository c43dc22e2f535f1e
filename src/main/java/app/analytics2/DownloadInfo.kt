package app.analytics2

/** Which tap started a read-along session; [button] is the media_download event's download_button. */
enum class DownloadInfo(val button: String) {
    EBOOK_TAP("ebook"),
    DOWNLOAD_TAP("download"),
    PLAY_TAP("play")
}
