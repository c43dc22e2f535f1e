package app.prinetix

/**
 * Where a book's soundscape stands once its download settles: ready to play, downloaded but
 * without soundscape data, or not downloaded. [message] is what the error event reports.
 */
enum class PrinetixState(val message: String) {
    PRINETIX_READY("soundscape ready"),
    SUCCESSFUL_DOWNLOAD_BUT_ERROR("soundscape downloaded but the book has no soundscape data"),
    FAILED_DOWNLOAD_ERROR("soundscape download failed"),
}
