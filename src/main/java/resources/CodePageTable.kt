package resources

/** Category of a media resource an engine event names (the element's kind of media). */
enum class CodePageTable(val value: String) {
    AUDIO("audio"),
    IMAGE("image"),
    VIDEO("video"),
    OTHER("other");

    companion object {
        /** By value text, as serialize writes it. */
        val valuesByName: Map<String, CodePageTable> by lazy { entries.associateBy { it.value } }
    }
}
