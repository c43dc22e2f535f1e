package app.bridge2

import app.crypto.TextPoster
import app.license.LicenseCheckRequest
import app.license.LicenseCheckResponse
import app.license.LicenseStatus
import app.license.OnlineClientSessionRequest
import app.media.StubMediaSupport
import app.reader.ReaderRequestCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The licence server's client. [baseUrl], when set, replaces the default service address, and the
 * path then travels as the endpoint header. Calls run off the main thread; a failed call or an
 * unreadable answer comes back as a failed Result, which LicenseManager retries and then blocks on.
 */
class BookBranchSource(val baseUrl: String?) {

    val client = Client()

    class Client {
        fun postRequest(url: String, body: String, endpoint: String?): String = TextPoster(url, endpoint, body).post()
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun checkLicense(request: LicenseCheckRequest): Result<LicenseCheckResponse> =
        withContext(Dispatchers.IO) { ReaderRequestCoroutine(1, this@BookBranchSource, request)() } as Result<LicenseCheckResponse>

    @Suppress("UNCHECKED_CAST")
    internal suspend fun checkReadingSession(request: OnlineClientSessionRequest): Result<LicenseCheckResponse> =
        withContext(Dispatchers.IO) { ReaderRequestCoroutine(2, this@BookBranchSource, request)() } as Result<LicenseCheckResponse>

    /** The request as JSON, encoded with the request's 16 random bytes (StubMediaSupport.buildRequestToken). */
    internal fun buildLicenseCheckBody(request: LicenseCheckRequest, requestData: ByteArray): String =
        StubMediaSupport.buildRequestToken(StubMediaSupport(0), MessageSerializer.objectMapper.writeValueAsString(request), requestData)

    internal fun buildSessionBody(request: OnlineClientSessionRequest, requestData: ByteArray): String =
        StubMediaSupport.buildRequestToken(StubMediaSupport(0), MessageSerializer.objectMapper.writeValueAsString(request), requestData)

    /**
     * Reads the server's answer, a token written as the request's (StubMediaSupport.buildRequestToken):
     * null unless the request's 16 random bytes come back in it (an answer not bound to this request),
     * or when its JSON lacks a licence id or a known type.
     */
    internal fun parseLicenseResponse(response: String, requestData: ByteArray): LicenseCheckResponse? {
        val bytes = java.util.Base64.getUrlDecoder().decode(response.removePrefix("3:"))
        // Each byte after the first was mixed with the encoded byte before it and a key from 203 up.
        for (i in bytes.size - 1 downTo 1) bytes[i] = (bytes[i].toInt() xor bytes[i - 1].toInt() xor (202 + i)).toByte()
        if (bytes.size < 17 || !bytes.copyOfRange(1, 17).contentEquals(requestData)) return null
        val node = MessageSerializer.objectMapper.readTree(String(bytes, 17, bytes.size - 17, Charsets.UTF_8))
        val type = LicenseStatus.entries.firstOrNull { it.code == node.path("type").asText() } ?: return null
        val licenseId = node.path("licenseId").textValue() ?: return null
        return LicenseCheckResponse(
            node.path("includeValidationData").asBoolean(),
            licenseId,
            node.path("minReadDurationS").asInt(),
            node.path("maxOfflineDays").asInt(),
            type
        )
    }
}
