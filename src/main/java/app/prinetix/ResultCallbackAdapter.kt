/*
 * Adapts a Fuel response handler to a three-argument callback of success flag, body and HTTP
 * status code. Every variant value maps the result the same way. A success passes true with the
 * body string, and a failure passes false with a null body. In both cases the status code comes
 * from the response.
 */
package app.prinetix

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

/**
 * variant only selects among when branches whose bodies are identical, and the FuelError of a
 * failure is not passed on.
 */
class ResultCallbackAdapter(private val callback: (Boolean, String?, Int) -> Unit, private val variant: Int) : Function3<Request, Response, Result<String, FuelError>, Unit> {
    override fun invoke(request: Request, fullResponse: Response, result: Result<String, FuelError>) {
        when (variant) {
            0 -> {
                val isSuccess = result is Result.Success
                // The status is read before the result is checked, so a failed request whose
                // response carries 404 reaches the callback as (false, null, 404).
                val statusCode = fullResponse.statusCode
                if (isSuccess) {
                    val data = (result as Result.Success).value as String
                    callback.invoke(true, data, statusCode)
                } else if (result is Result.Failure) {
                    val error = (result as Result.Failure).error as FuelError
                    callback.invoke(false, null, statusCode)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val isSuccess = result is Result.Success
                val statusCode = fullResponse.statusCode
                if (isSuccess) {
                    val data = (result as Result.Success).value as String
                    callback.invoke(true, data, statusCode)
                } else if (result is Result.Failure) {
                    val error = (result as Result.Failure).error as FuelError
                    callback.invoke(false, null, statusCode)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val isSuccess = result is Result.Success
                val statusCode = fullResponse.statusCode
                if (isSuccess) {
                    val data = (result as Result.Success).value as String
                    callback.invoke(true, data, statusCode)
                } else if (result is Result.Failure) {
                    val error = (result as Result.Failure).error as FuelError
                    callback.invoke(false, null, statusCode)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
