package app.json

import com.google.gson.Gson

/** Reads a response body into one of the response classes (their keys are Gson's @SerializedName). */
class JsonParser2 {
    fun fromJson(type: Class<*>, json: String?): Any? = Gson().fromJson(json, type)
}
