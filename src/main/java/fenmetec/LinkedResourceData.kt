package fenmetec

/** A link of a WebPub manifest (links, readingOrder, resources), as LinkedResourceDataInternal hands it over. */
data class LinkedResourceData(
    val alternate: List<LinkedResourceData>?,
    val description: LocalizedString?,
    val duration: String?,
    val encodingFormat: String?,
    val extraProperties: Map<String, Any?>?,
    val integrity: String?,
    val name: ArrayList<Any>?,
    val rel: ArrayList<Any>?,
    val type: ArrayList<Any>?,
    val url: String,
)
