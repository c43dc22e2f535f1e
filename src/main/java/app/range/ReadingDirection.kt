package app.range

/** A text's reading direction, by the value publications write ("ltr", "rtl"). */
enum class ReadingDirection(val value: String) {
    LTR("ltr"), RTL("rtl");

    companion object {
        val byValue: Map<String, ReadingDirection> = entries.associateBy { it.value }
    }
}
