package app.scene

/** LOCAL searches around the current position; GLOBAL searches the whole corpus. */
enum class SearchScope { LOCAL, GLOBAL }
