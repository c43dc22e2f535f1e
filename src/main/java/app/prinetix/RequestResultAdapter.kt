package app.prinetix

/**
 * Adapts a request result into (success, body, extra, extra). The two extras depend on variant.
 */
class RequestResultAdapter(private val callback: (Boolean, String?, Any?, Any?) -> Unit, private val variant: Int) : Function3<h3.x_2, h3.B_2, o3.c_2, Unit> {
    override fun invoke(fullRequest: h3.x_2, fullResponse: h3.B_2, result: o3.c_2) {
        when (variant) {
            0 -> {
                val isSuccess = result is o3.b_2
                if (isSuccess) {
                    val data = (result as o3.b_2).a as String
                    callback.invoke(true, data, fullResponse, fullRequest)
                } else if (result is o3.a_2) {
                    val exception = (result as o3.a_2).a as h3.l_2
                    callback.invoke(false, null, fullResponse, fullRequest)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val isSuccess = result is o3.b_2
                if (isSuccess) {
                    val res = (result as o3.b_2).a as String
                    // Variant 1 passes null extras on success.
                    callback.invoke(true, res, null, null)
                } else if (result is o3.a_2) {
                    val e = (result as o3.a_2).a as h3.l_2

                    var code: Int? = null
                    try {
                        // Variant 1 reads a numeric "code" from the error body. A parse or cast
                        // failure, or a missing or non-numeric code, leaves code null.
                        val map = com.google.gson.Gson().fromJson(String(e.a.f.toByteArray(), Charsets.UTF_8), Map::class.java) as Map<String, Any?>?
                        code = (map?.get("code") as? Double)?.toInt();
                    } catch (ignored: Exception){
                        //silent
                    }
                    callback.invoke(false, null, code, e.a.c)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val isSuccess = result is o3.b_2
                // Every variant other than 1 passes the full response and request, whether the
                // call succeeded or failed.
                if (isSuccess) {
                    val data = (result as o3.b_2).a as String
                    callback.invoke(true, data, fullResponse, fullRequest)
                } else if (result is o3.a_2) {
                    val exception = (result as o3.a_2).a as h3.l_2
                    callback.invoke(false, null, fullResponse, fullRequest)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
