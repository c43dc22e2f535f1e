/*
 * Holds the full set of publication manifest properties: contributor roles, accessibility data,
 * dates, language, reading order, resources and any extra properties. Most list fields are
 * nullable, but conformsTo, links and resources are non-null types, so they are always present.
 * Several fields are var and can be replaced after construction. Equality, hashing and text output
 * each cover all thirty-five fields, so a change to any one field, including the contents of its
 * lists, changes the comparison.
 */
package app.manifest

import fenmetec.LocalizedString

public class ManifestDataInternal(
        public val abridged: Boolean?,
        public val accessMode: ArrayList<Any>?,
        public val accessModeSufficient: ArrayList<Any>?,
        public val accessibilityFeature: ArrayList<Any>?,
        public val accessibilityHazard: ArrayList<Any>?,
        public val accessibilitySummary: LocalizedString?,
        public val artist: ArrayList<Any>?,
        public val author: ArrayList<Any>?,
        public val colorist: ArrayList<Any>?,
        public var conformsTo: ArrayList<Any>,
        public val contributor: ArrayList<Any>?,
        public val creator: ArrayList<Any>?,
        public var dateModified: String?,
        public var datePublished: String?,
        public val direction: String?,
        public var duration: String?,
        public val editor: ArrayList<Any>?,
        public val extraProperties: Map<String, Any?>?,
        public var id: String?,
        public val illustrator: ArrayList<Any>?,
        public val inLanguage: ArrayList<Any>?,
        public val inker: ArrayList<Any>?,
        public val letterer: ArrayList<Any>?,
        public var links: ArrayList<Any>,
        public var name: ArrayList<Any>?,
        public val penciler: ArrayList<Any>?,
        public val publisher: ArrayList<Any>?,
        public val readBy: ArrayList<Any>?,
        public var readingOrder: ArrayList<Any>?,
        public var readingProgression: String?,
        public var resources: ArrayList<Any>,
        public val translator: ArrayList<Any>?,
        public var type: ArrayList<Any>?,
        public var uniqueResources: ArrayList<Any>?,
        public var url: ArrayList<Any>?) {

    // Folds the field hashes together in declaration order, multiplying the running result by 31
    // before each addition. A null field adds 0 but still triggers the multiply, so position
    // matters. For example, with abridged and accessMode both null the result is still 0 after two
    // steps, and the first non-null field decides where the sum starts.
    override fun hashCode(): Int {
        var result = abridged?.hashCode() ?: 0
        result = 31 * result + (accessMode?.hashCode() ?: 0)
        result = 31 * result + (accessModeSufficient?.hashCode() ?: 0)
        result = 31 * result + (accessibilityFeature?.hashCode() ?: 0)
        result = 31 * result + (accessibilityHazard?.hashCode() ?: 0)
        result = 31 * result + (accessibilitySummary?.hashCode() ?: 0)
        result = 31 * result + (artist?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (colorist?.hashCode() ?: 0)
        // conformsTo, links and resources are non-null, so they are hashed directly without the
        // null fallback.
        result = 31 * result + conformsTo.hashCode()
        result = 31 * result + (contributor?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (dateModified?.hashCode() ?: 0)
        result = 31 * result + (datePublished?.hashCode() ?: 0)
        result = 31 * result + (direction?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (editor?.hashCode() ?: 0)
        result = 31 * result + (extraProperties?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (illustrator?.hashCode() ?: 0)
        result = 31 * result + (inLanguage?.hashCode() ?: 0)
        result = 31 * result + (inker?.hashCode() ?: 0)
        result = 31 * result + (letterer?.hashCode() ?: 0)
        result = 31 * result + links.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (penciler?.hashCode() ?: 0)
        result = 31 * result + (publisher?.hashCode() ?: 0)
        result = 31 * result + (readBy?.hashCode() ?: 0)
        // readingOrder, readingProgression and the other var fields can be reassigned, and every
        // list can be modified in place. Any such change alters this hash, so an instance already
        // stored as a map key or set member would no longer be found.
        result = 31 * result + (readingOrder?.hashCode() ?: 0)
        result = 31 * result + (readingProgression?.hashCode() ?: 0)
        result = 31 * result + resources.hashCode()
        result = 31 * result + (translator?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (uniqueResources?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    // Compares the same thirty-five fields in the same order as hashCode and returns false at the
    // first difference. List fields compare element by element, so two manifests built separately
    // with equal contents are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManifestDataInternal) return false

        // abridged is a nullable Boolean, so null, false and true are three distinct values here.
        if (abridged != other.abridged) return false
        if (accessMode != other.accessMode) return false
        if (accessModeSufficient != other.accessModeSufficient) return false
        if (accessibilityFeature != other.accessibilityFeature) return false
        if (accessibilityHazard != other.accessibilityHazard) return false
        if (accessibilitySummary != other.accessibilitySummary) return false
        if (artist != other.artist) return false
        if (author != other.author) return false
        if (colorist != other.colorist) return false
        if (conformsTo != other.conformsTo) return false
        if (contributor != other.contributor) return false
        if (creator != other.creator) return false
        if (dateModified != other.dateModified) return false
        if (datePublished != other.datePublished) return false
        if (direction != other.direction) return false
        if (duration != other.duration) return false
        if (editor != other.editor) return false
        // extraProperties is a map, so this comparison ignores key order and matches entries by
        // key and value.
        if (extraProperties != other.extraProperties) return false
        if (id != other.id) return false
        if (illustrator != other.illustrator) return false
        if (inLanguage != other.inLanguage) return false
        if (inker != other.inker) return false
        if (letterer != other.letterer) return false
        if (links != other.links) return false
        if (name != other.name) return false
        if (penciler != other.penciler) return false
        if (publisher != other.publisher) return false
        if (readBy != other.readBy) return false
        // readingOrder is an ordered list, so the same items in a different order make the
        // manifests unequal.
        if (readingOrder != other.readingOrder) return false
        if (readingProgression != other.readingProgression) return false
        if (resources != other.resources) return false
        if (translator != other.translator) return false
        if (type != other.type) return false
        if (uniqueResources != other.uniqueResources) return false
        if (url != other.url) return false

        return true
    }

    // Lists every field by name with its current value, so the output for a large manifest can be
    // long. Nullable fields print as null.
    override fun toString(): String {
        return "FenmeTecDataInternal(abridged=$abridged, accessMode=$accessMode, accessModeSufficient=$accessModeSufficient, accessibilityFeature=$accessibilityFeature, accessibilityHazard=$accessibilityHazard, accessibilitySummary=$accessibilitySummary, artist=$artist, author=$author, colorist=$colorist, conformsTo=$conformsTo, contributor=$contributor, creator=$creator, dateModified=$dateModified, datePublished=$datePublished, direction=$direction, duration=$duration, editor=$editor, extraProperties=$extraProperties, id=$id, illustrator=$illustrator, inLanguage=$inLanguage, inker=$inker, letterer=$letterer, links=$links, name=$name, penciler=$penciler, publisher=$publisher, readBy=$readBy, readingOrder=$readingOrder, readingProgression=$readingProgression, resources=$resources, translator=$translator, type=$type, uniqueResources=$uniqueResources, url=$url)"
    }
}
