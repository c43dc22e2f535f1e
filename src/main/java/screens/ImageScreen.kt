package screens

/** A list row that loads cover art; a failed load is logged under its tag. */
interface ImageScreen {
    val logTag: String
}
