package viewmodel

/** Where the book's soundscape download stands on the read-along screen ([ReadViewModel.downloadStatus]). */
enum class DownloadStatus { UNINITIALISED, IDLE, DOWNLOADING, UNPACKING, PROCESSING, COMPLETED, CANCELLED, START_EBOOK, EXIT_EBOOK }
