/*
 * Holds two identifiers and writes each into a new JSON object under a key matching its property
 * name.
 */
package identity

import org.json.JSONException
import org.json.JSONObject

class Identity(val onesignalId: String, val externalId: String) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return (
            JSONObject()
                .put("onesignalId", onesignalId)
                .put("externalId", externalId)
            )
    }
}
