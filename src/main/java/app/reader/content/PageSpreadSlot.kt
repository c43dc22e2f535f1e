package app.reader.content

/** Where a page sits in a two-page spread; key and value are the text the renderer uses. */
enum class PageSpreadSlot(val value: String) {
    AUTO("auto"),
    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

    val key: String get() = value
}
