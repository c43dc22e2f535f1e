/*
 * Adapts a Fuel response handler to a four-argument callback whose first argument tells success
 * and whose second carries the body string. Variant 1 passes no response or request on success; on
 * failure it passes an error code parsed from the error body and the response message. Every other
 * variant passes the response and the request in both cases.
 */
package app.prinetix

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

class RequestResultAdapter(private val callback: (Boolean, String?, Any?, Any?) -> Unit, private val variant: Int) : Function3<Request, Response, Result<String, FuelError>, Unit> {
    override fun invoke(fullRequest: Request, fullResponse: Response, result: Result<String, FuelError>) {
        when (variant) {
            0 -> {
                val isSuccess = result is Result.Success
                if (isSuccess) {
                    val data = (result as Result.Success).value as String
                    callback.invoke(true, data, fullResponse, fullRequest)
                } else if (result is Result.Failure) {
                    val exception = (result as Result.Failure).error as FuelError
                    callback.invoke(false, null, fullResponse, fullRequest)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val isSuccess = result is Result.Success
                if (isSuccess) {
                    val res = (result as Result.Success).value as String
                    callback.invoke(true, res, null, null)
                } else if (result is Result.Failure) {
                    val e = (result as Result.Failure).error as FuelError

                    var code: Int? = null
                    try {
                        // Gson reads untyped JSON numbers as Double, so a body of {"code":404}
                        // gives 404.0 and then 404. A body that is empty, is not a JSON object or
                        // lacks a numeric code leaves code null.
                        val map = com.google.gson.Gson().fromJson(String(e.response.data, Charsets.UTF_8), Map::class.java) as Map<String, Any?>?
                        code = (map?.get("code") as? Double)?.toInt();
                    } catch (ignored: Exception){
                        //silent
                    }
                    // The error's response is read even when parsing failed, so the message still
                    // reaches the callback with a null code.
                    callback.invoke(false, null, code, e.response.responseMessage)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val isSuccess = result is Result.Success
                if (isSuccess) {
                    val data = (result as Result.Success).value as String
                    callback.invoke(true, data, fullResponse, fullRequest)
                } else if (result is Result.Failure) {
                    val exception = (result as Result.Failure).error as FuelError
                    callback.invoke(false, null, fullResponse, fullRequest)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
