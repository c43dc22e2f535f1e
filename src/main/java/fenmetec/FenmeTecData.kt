/*
 * Holds one record's metadata as loosely typed values: most fields are nullable lists of Any,
 * while conformsTo, links, name, readingOrder, resources, type and uniqueResources must always be
 * supplied. As a data class, its equality, hashing, copy and toString cover every constructor
 * field.
 */
package fenmetec

/**
 * No validation happens here, and an empty list and a null field are distinct values that compare
 * unequal.
 */
data class FenmeTecData(

    val abridged: Boolean?,

    val accessMode: ArrayList<Any>?,

    val accessModeSufficient: ArrayList<Any>?,

    val accessibilityFeature: ArrayList<Any>?,

    val accessibilityHazard: ArrayList<Any>?,

    val accessibilitySummary: LocalizedString?,

    val artist: ArrayList<Any>?,

    val author: ArrayList<Any>?,

    val colorist: ArrayList<Any>?,

    val conformsTo: ArrayList<Any>,

    val contributor: ArrayList<Any>?,

    val creator: ArrayList<Any>?,

    val dateModified: String?,

    val datePublished: String?,

    val direction: String?,

    val duration: String?,

    val editor: ArrayList<Any>?,

    val extraProperties: Map<Any?, Any?>?,

    val id: String?,

    val illustrator: ArrayList<Any>?,

    val inLanguage: ArrayList<Any>?,

    val inker: ArrayList<Any>?,

    val letterer: ArrayList<Any>?,

    val links: ArrayList<Any>,

    val name: List<Any?>,

    val penciler: ArrayList<Any>?,

    val publisher: ArrayList<Any>?,

    val readBy: ArrayList<Any>?,

    val readingOrder: Any,

    val readingProgression: String?,

    val resources: ArrayList<Any>,

    val translator: ArrayList<Any>?,

    val type: List<Any?>,

    val uniqueResources: List<Any?>,

    val url: ArrayList<Any>?,

)
