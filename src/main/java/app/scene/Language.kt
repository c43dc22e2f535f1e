package app.scene

/** The reading languages, by the code before "-" in a locale such as "es-ES". */
enum class Language(val code: String) { ENGLISH("en"), SPANISH("es") }
