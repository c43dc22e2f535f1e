package fenmetec

import app.range.LocalizableString

/** A publication's contributor (author, narrator...) as its manifest describes it. */
data class Contributor(
    val extraProperties: Map<String, String>?,
    val id: String?,
    val identifiers: List<String>?,
    val names: List<LocalizableString>,
    val types: List<String>?,
    val url: String?,
)
