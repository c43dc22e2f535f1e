/*
 * Pairs the previous and current opt-in states and serializes both as nested JSON objects.
 */
package optin

import org.json.JSONObject

class OptInTransition(val previous: OptInState, val current: OptInState) {
  fun toJSONObject(): JSONObject {
    return JSONObject()
      .put("previous", previous.toJSONObject())
      .put("current", current.toJSONObject())
  }
}
