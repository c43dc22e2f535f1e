package text

/**
 * The last path segment of an artifact key or URL. Cue files are looked up by this name inside the
 * unzipped soundscape folder, whatever folder the key names.
 */
fun String.toFileName(): String = substringAfterLast('/')

/** True for "" and for text of spaces only, which can't name a file. */
fun String.isEmptyOrBlank(): Boolean = isBlank()
