package app.prinetix

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result

/**
 * Handed to User.firebaseRequestToken: once the user's ID token is known, POSTs the search JSON to
 * url with it and gives handler (success, body, response, null). Without a token nothing is sent,
 * since the search endpoints refuse anonymous calls.
 */
class SearchRequestTask(
    private val url: String,
    private val json: String,
    private val handler: (Any?, Any?, Any?, Any?) -> Any?,
    private val kind: Int,
) : (String?) -> Any? {
    override fun invoke(token: String?): Any? {
        if (token == null) return Unit
        Fuel.post(url)
            .header("Authorization", "Bearer $token")
            .header("Content-Type", "application/json")
            .body(json)
            .responseString { _, response, result ->
                handler(result is Result.Success, result.component1(), response, null)
            }
        return Unit
    }
}
