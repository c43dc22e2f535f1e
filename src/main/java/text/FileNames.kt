package text

/** The last path segment of a storage key, e.g. "books/7/rain.mp3" gives "rain.mp3". */
fun String.toFileName(): String = substringAfterLast('/')
