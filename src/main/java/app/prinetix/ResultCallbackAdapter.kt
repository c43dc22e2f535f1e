package app.prinetix

/**
 * Adapts a three-argument request result into (success, body, status code). Every variant branch
 * behaves the same.
 */
class ResultCallbackAdapter(private val callback: (Boolean, String?, Int) -> Unit, private val variant: Int) : Function3<h3.x_2, h3.B_2, o3.c_2, Unit> {
    override fun invoke(request: h3.x_2, fullResponse: h3.B_2, result: o3.c_2) {
        when (variant) {
            0 -> {
                val isSuccess = result is o3.b_2
                val statusCode = fullResponse.b
                // On success the body must be a String, or the cast throws.
                if (isSuccess) {
                    val data = (result as o3.b_2).a as String
                    callback.invoke(true, data, statusCode)
                } else if (result is o3.a_2) {
                    val error = (result as o3.a_2).a as h3.l_2
                    // On failure the body is null, but the response status code is still passed.
                    callback.invoke(false, null, statusCode)
                } else {
                    // Any result that is neither success nor failure throws.
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val isSuccess = result is o3.b_2
                val statusCode = fullResponse.b
                if (isSuccess) {
                    val data = (result as o3.b_2).a as String
                    callback.invoke(true, data, statusCode)
                } else if (result is o3.a_2) {
                    val error = (result as o3.a_2).a as h3.l_2
                    callback.invoke(false, null, statusCode)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val isSuccess = result is o3.b_2
                val statusCode = fullResponse.b
                if (isSuccess) {
                    val data = (result as o3.b_2).a as String
                    callback.invoke(true, data, statusCode)
                } else if (result is o3.a_2) {
                    val error = (result as o3.a_2).a as h3.l_2
                    callback.invoke(false, null, statusCode)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
