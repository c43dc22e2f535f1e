/*
 * Writes a name and an optional namespace as JSON fields into an object the caller has already
 * opened; a null namespace is written as an explicit null, as in "namespace":null.
 */
package app.reader.content

import com.fasterxml.jackson.core.JsonGenerator

data class RdfaProperty(
    val name: String,
    val namespace: String?,
) {

    fun writeJson(
        generator: JsonGenerator,
    ) {

        generator
            .writeFieldName("name")

        generator
            .writeString(name)

        if (null != namespace) {

            generator
                .writeFieldName("namespace")

            generator
                .writeString(namespace)
        }
        else {

            generator
                .writeNullField("namespace")
        }
    }
}
