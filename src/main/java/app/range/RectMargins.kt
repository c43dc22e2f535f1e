package app.range

/** Margins on the four sides of a rectangle (the page margins of publication styles). */
data class RectMargins(val left: Length, val top: Length, val right: Length, val bottom: Length)
