package app.ui.adapters

/** What a tap on a learning activity asks for; ReadActivity branches on the ordinal (0 view, 1 get). */
enum class BookActivityClickType { VIEW, GET }
