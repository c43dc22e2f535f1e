package app.reader.content

/** The direction pages follow each other in (the spine's page-progression-direction). */
enum class PageProgressionDirection(val value: String) {
    DEFAULT("default"),
    LTR("ltr"),
    RTL("rtl");

    val key: String get() = value
}
