package app.range

/** A publication string with its reading direction and language, either unknown when null. */
data class LocalizableString(val direction: ReadingDirection?, val language: String?, val value: String)
