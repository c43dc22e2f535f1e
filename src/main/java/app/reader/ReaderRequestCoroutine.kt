/*
 * Runs one of three suspendable requests chosen by the call id: fetching and caching a
 * publication's navigation, or posting a license check or online session request through a book
 * branch source. Each branch casts the untyped owner and request to the types it needs before
 * entering any try block, so a mismatched pair throws a cast exception instead of returning a
 * result. Other failures come back as result values rather than thrown exceptions.
 */
package app.reader

import com.telnetro.readingsystem.base.ReaderPublicationNavigation

import app.bridge2.BookBranchSource
import app.license.LicenseCheckRequest
import app.license.OnlineClientSessionRequest
import app.navigation.NavigationMapper
import app.crypto.EncodedStrings
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.WebClientReaderPublicationNavigationData
import com.telnetro.readingsystem.exception.toTelnetroException
import java.security.SecureRandom

/**
 * Coroutine bodies selected by [callId]: 0 resolves the publication navigation, 1 sends a license check
 * and any other id opens an online client session.
 *
 * [owner] is the object the body works on, [request] the request it sends.
 */
internal class ReaderRequestCoroutine (private val callId: Int, arg1:Any? = null, arg2:Any? = null) {
    var owner : Any? = null
    var request : Any? = null

    init {
        owner = arg1
        request = arg2
    }

    suspend operator fun invoke() : Any? {
        return when (callId) {
            0 -> {
                resolveNavigation()
            }
            1 -> {
                licenseCheckRequest()
            }
            else -> {
                onlineClientSessionRequest()
            }
        }
    }

    private suspend fun resolveNavigation () : TelnetroResult<ReaderPublicationNavigation> {
        val self = owner as ReaderPublicationImpl

        // A navigation already stored on the publication is returned without fetching.
        self.bridgeHandle?.let {
            return TelnetroResult.Success(it)
        }

        try {
            val navigationData: WebClientReaderPublicationNavigationData = self.readerPublicationChannel.fetchPublicationNavigation(self.publicationId)

            val navigation = NavigationMapper.map(navigationData, self.publicationId)

            // Another caller may have stored the navigation while this one was fetching it.
            val handle = self.bridgeHandle
            return if (handle != null) {
                TelnetroResult.Success(handle)
            } else {
                // The first fetch to finish is cached, so later calls take the early return above.
                self.bridgeHandle = navigation
                TelnetroResult.Success(navigation)
            }
        } catch(error : Throwable) {
            // Any Throwable, including one from the mapper, becomes an error result.
            return TelnetroResult.Error(error.toTelnetroException())
        }
    }


    // owner is the BookBranchSource, request the LicenseCheckRequest
    private suspend fun licenseCheckRequest() : Result<Any> {
        val self = owner as BookBranchSource
        val request = this.request as LicenseCheckRequest
        val requestData: ByteArray
        val httpRequest = try {
            // Sixteen fresh random bytes are made for each call, and the same array goes into the
            // request body and later to the response parser.
            requestData = ByteArray(16)
            SecureRandom().nextBytes(requestData)

            val serverBase: String = EncodedStrings.serviceBase + "/" + EncodedStrings.licenseCheckPath

            // With a base URL set, that URL is the target and the path is passed separately as a
            // segment; otherwise the full service URL is built and the segment is null.
            val url = self.baseUrl ?: serverBase
            val baseUrlSegment = if (self.baseUrl != null) EncodedStrings.licenseCheckPath else null
            val body = self.buildLicenseCheckBody(request, requestData)

            self.client.postRequest(url, body, baseUrlSegment)
        } catch (error: Exception) {
            // Errors while building or sending return early, with the error's text in the message.
            return Result.failure(Exception("Call failed $error"))
        }


        return try {
            val parsed = self.parseLicenseResponse(httpRequest, requestData)
            // A null parse gives a failure without details.
            if (parsed == null) Result.failure(Exception("Call failed")) else Result.success(parsed)
        } catch (error: Exception) {
            Result.failure(Exception("Call failed $error"))
        }
    }

    // owner is the BookBranchSource, request the OnlineClientSessionRequest
    private suspend fun onlineClientSessionRequest() :  Result<Any> {
        val self = owner as BookBranchSource
        val request = this.request as OnlineClientSessionRequest
        val requestData: ByteArray
        val httpRequest = try {
            requestData = ByteArray(16)
            SecureRandom().nextBytes(requestData)


            val serverBase: String = EncodedStrings.serviceBase + "/" +  EncodedStrings.sessionPath

            val url = self.baseUrl ?: serverBase
            val baseUrlSegment = if (self.baseUrl != null) EncodedStrings.sessionPath else null
            val body = self.buildSessionBody(request, requestData)

            self.client.postRequest(url, body, baseUrlSegment)
        } catch (error: Exception) {
            return Result.failure(Exception("Call failed $error"))
        }

        return try {
            // Session responses go through the same license response parser, with this call's
            // random bytes.
            val parsed = self.parseLicenseResponse(httpRequest, requestData)
            if (parsed == null) Result.failure(Exception("Call failed")) else Result.success(parsed)
        } catch (error: Exception) {
            Result.failure(Exception("Call failed $error"))
        }
    }
}
