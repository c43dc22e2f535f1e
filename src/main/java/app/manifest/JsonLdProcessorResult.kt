/*
 * Pairs the processed manifest data with the list of errors collected while producing it; the data
 * may be null. Two results are equal when their values match and their error lists match element
 * by element.
 */
package app.manifest

public class JsonLdProcessorResult (
        public val value: ManifestDataInternal?,
        public val errors: ArrayList<JsonLdProcessorError>) {
    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonLdProcessorResult) return false
        
        if (value != other.value) return false
        if (errors != other.errors) return false
        
        return true
    }

    override fun toString(): String {
        return "JsonLdProcessorResult(value=$value, errors=$errors)"
    }
}
