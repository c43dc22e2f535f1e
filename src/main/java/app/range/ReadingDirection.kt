package app.range

/** The direction text is read in, as a document or metadata states it. */
enum class ReadingDirection(val value: String) {
    LTR("ltr"),
    RTL("rtl");

    companion object {
        val byValue: Map<String, ReadingDirection> = entries.associateBy { it.value }
    }
}
