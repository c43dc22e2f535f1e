/*
 * Holds an opt-in record and serializes it to JSON with keys id, token and optedIn.
 */
package optin

import org.json.JSONObject

class OptInState(val id: String, val token: String, val optedIn: Boolean) {
  fun toJSONObject(): JSONObject {
    return JSONObject()
      .put("id", id)
      .put("token", token)
      .put("optedIn", optedIn)
  }
}
