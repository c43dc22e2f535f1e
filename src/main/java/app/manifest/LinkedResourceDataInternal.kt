/*
 * Holds one linked resource, a URL plus optional metadata and a list of alternate versions of
 * itself, in an internal form, and converts it to the public LinkedResourceData. Only duration and
 * url can be reassigned after construction. Equality, hashing and text output each cover the same
 * ten fields, and alternates are compared recursively.
 */
package app.manifest

import fenmetec.LinkedResourceData
import fenmetec.LocalizedString

public class LinkedResourceDataInternal(
        public val alternate: ArrayList<LinkedResourceDataInternal>?,
        public val description: LocalizedString?,
        public var duration: String?,
        public val encodingFormat: String?,
        public val extraProperties: Map<String, Any?>?,
        public val integrity: String?,
        public val name: ArrayList<Any>?,
        public val rel: ArrayList<Any>?,
        public val type: ArrayList<Any>?,
        public var url: String) {

        /**
         * Builds the public form field by field. Each alternate is converted through this same
         * method, so a nested chain of alternates converts to its full depth. A null alternate
         * list stays null rather than becoming empty.
         */
        public fun toLinkedResourceData(): LinkedResourceData = LinkedResourceData(
                alternate=this.alternate?.map { it.toLinkedResourceData() },
                description=this.description,
                duration=this.duration,
                encodingFormat=this.encodingFormat,
                extraProperties=this.extraProperties,
                integrity=this.integrity,
                name=this.name,
                rel=this.rel,
                type=this.type,
                url=this.url)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedResourceDataInternal) return false

        if (alternate != other.alternate) return false
        if (description != other.description) return false
        if (duration != other.duration) return false
        if (encodingFormat != other.encodingFormat) return false
        if (extraProperties != other.extraProperties) return false
        if (integrity != other.integrity) return false
        if (name != other.name) return false
        if (rel != other.rel) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    /**
     * duration and url are var and feed into this hash. Reassigning either one after the object is
     * stored in a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = alternate?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (encodingFormat?.hashCode() ?: 0)
        result = 31 * result + (extraProperties?.hashCode() ?: 0)
        result = 31 * result + (integrity?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (rel?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "WpLinkedResourceDataInternal(alternate=$alternate, description=$description, duration=$duration, encodingFormat=$encodingFormat, extraProperties=$extraProperties, integrity=$integrity, name=$name, rel=$rel, type=$type, url=$url)"
    }
}
