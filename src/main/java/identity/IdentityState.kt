/*
 * Wraps the current Identity and nests its JSON object under the key "current".
 */
package identity

import org.json.JSONException
import org.json.JSONObject

class IdentityState(val current: Identity) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return (
            JSONObject()
                .put("current", current.toJSONObject())
            )
    }
}
