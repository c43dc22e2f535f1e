package app.crypto

import android.util.Base64
import app.bridge2.BookBranchSource
import app.license.LicenseCheckRequest
import app.license.LicenseCheckResponse
import app.license.LicenseData
import app.license.LicenseFailure
import app.license.LicenseStatus
import app.license.OnlineClientSessionRequest
import app.license.ValidOfflineLicenseData
import app.signals.Dispatchers
import java.security.MessageDigest
import java.util.Calendar
import java.security.SecureRandom
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Checks licenses against a remote service, keeps an hour-long in-memory cache of the last valid
 * answer, falls back to a stored offline copy when the service stays unreachable, and reports each
 * outcome to registered listeners and through Dispatchers.signals.
 */
class LicenseManager(
    val licenseService: BookBranchSource,
    val storage: SecurePrefs
) {
    /**
     * Set true only for the duration of validateLicense inside refreshLicense, so a refresh that
     * arrives meanwhile returns without starting a second validation.
     */
    var triggered: Boolean = false
    /**
     * Set true by blockSession once a stored block window has passed, and cleared by startSession
     * when it creates a session; each change emits a StateSignal carrying the new value.
     */
    var blocked: Boolean = false
    /**
     * Dispatch always goes through getListeners, which iterates a copy of this list.
     */
    val listeners = ArrayList<com.telnetro.readingsystem.listener.OnLicenseEventListener>()
    /**
     * Keyed by buid; an entry is replaced only once its session has been marked processed.
     */
    val sessions = mutableMapOf<String, app.license.ClientSession>()
    /**
     * Together with lastCheckTime this forms the cache: refreshLicense skips the network while
     * this is non-null and lastCheckTime is under an hour old.
     */
    internal var cachedLicense: LicenseCheckResponse? = null
    var lastCheckTime: Long = 0

    suspend fun startSession(
        readingSessionOptions: com.telnetro.readingsystem.base.ReadingSessionOptions,
        buid: String
    ) {
        val existingSession = sessions[buid]
        // A second call for the same buid while its session is still unprocessed leaves the
        // existing session in place and does nothing.
        if (existingSession == null || existingSession.processed) {
            val clientSession = app.license.ClientSession(readingSessionOptions, buid)
            sessions[buid] = clientSession
            if (blocked) {
                blocked = false
                Dispatchers.signals.emit(app.signals.StateSignal(false))
            }
        }
    }

    /**
     * Sends one reading-session check with retries, then either notifies listeners, starts a
     * background license validation on LICENSE_VALID, or blocks the session for any other status.
     */
    suspend fun requestLicense(
        clientSession: app.license.ClientSession,
        requireBinding: Boolean,
        salt: String,
        licenseOptions: com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
    ) {
        var deviceId: String? = null
        var buid: String? = null

        // With binding, the device id is created once and reused: 32 random bytes encode to 44
        // Base64 characters. If getPreferences returns null, nothing is written and a new id is
        // made on the next call.
        if (requireBinding) {
            val preferences = storage.getPreferences()
            var storedId = preferences?.getString(SecurePrefs.ALT_KEY, null)

            if (storedId == null) {
                val randomBytes = ByteArray(32)
                SecureRandom().nextBytes(randomBytes)
                storedId = Base64.encodeToString(randomBytes, Base64.NO_WRAP)

                val editor = storage.getPreferences()?.edit()
                if (editor != null) {
                    editor.putString(SecurePrefs.ALT_KEY, storedId)
                    editor.apply()
                }
            }

            deviceId = storedId
            // Yields 64 lowercase hex characters from the signature followed directly by the salt.
            buid = sha256Hex(clientSession.publicationHashSignature, salt)
        }

        // startTimestamp must be set or the !! throws. The millisecond difference is converted to
        // Int and then divided, e.g. 90500 ms gives 90 s. Without binding and without a
        // publication token, publicationId still falls back to the salted hash, while
        // publicationSignature and deviceId stay null.
        val readingSessionCheckRequest = OnlineClientSessionRequest(
            licenseApiKey = licenseOptions.licenseApiKey,
            licenseApiSecret = licenseOptions.licenseApiSecret,
            elapsedTimeS = (Calendar.getInstance().timeInMillis - clientSession.startTimestamp!!).toInt() / 1000,
            publicationId = clientSession.readingSessionOptions.publicationToken ?: buid ?: sha256Hex(clientSession.publicationHashSignature, salt),
            readerId = clientSession.readingSessionOptions.userToken,
            publicationSignature = buid,
            deviceId = deviceId
        )

        var retry = 0
        // backOff doubles before each wait, so failures 1 to 4 wait 4, 8, 16 and 32 seconds, and
        // the fifth failure ends the loop with no further wait.
        var backOff = 2000L
        var response: LicenseCheckResponse? = null

        // A successful call without a response is retried right away
        while (response == null) {
            val responseResult = licenseService.checkReadingSession(readingSessionCheckRequest)
            if (responseResult.isFailure) {
                // After five failed calls the session is reported offline and marked processed, so
                // startSession may replace it.
                if (++retry == 5) {
                    for (listener in getListeners()) {
                        listener.onLicenseReadingSessionOffline(
                            com.telnetro.readingsystem.base.LicenseEngineEventData(
                                com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                                com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_OFFLINE,
                                resolvePublicationToken(clientSession),
                                null,
                                clientSession.readingSessionOptions.userToken
                            )
                        )
                    }
                    clientSession.processed = true
                    return
                }

                for (listener in getListeners()) {
                    listener.onLicenseReadingSessionPending(
                        com.telnetro.readingsystem.base.LicenseEngineEventData(
                            com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_PENDING,
                            resolvePublicationToken(clientSession),
                            null,
                            clientSession.readingSessionOptions.userToken
                        )
                    )
                }

                backOff *= 2
                delay(backOff)
            } else {
                response = responseResult.getOrNull()
            }
        }

        // response is non-null here because the loop only exits once it is assigned.
        when (response.type) {
            LicenseStatus.SESSION_CONTINUED -> {
                for (listener in getListeners()) {
                    listener.onLicenseReadingSessionContinued(
                        com.telnetro.readingsystem.base.LicenseEngineEventData(
                            com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_CONTINUED,
                            resolvePublicationToken(clientSession),
                            null,
                            clientSession.readingSessionOptions.userToken
                        )
                    )
                }
                clientSession.processed = true
            }
            LicenseStatus.SESSION_STARTED -> {
                for (listener in getListeners()) {
                    listener.onLicenseReadingSessionStarted(
                        com.telnetro.readingsystem.base.LicenseEngineEventData(
                            com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_STARTED,
                            resolvePublicationToken(clientSession),
                            null,
                            clientSession.readingSessionOptions.userToken
                        ))
                }
                clientSession.processed = true
            }
            // This branch does not mark the session processed; it clears the cache so that
            // refreshLicense cannot short-circuit, and it does not wait for the validation.
            LicenseStatus.LICENSE_VALID -> {
                clientSession.triggered = false
                cachedLicense = null
                lastCheckTime = 0
                // The scope reuses the caller's context, including its Job, so the refresh runs as
                // a child of the calling coroutine and is cancelled along with it.
                CoroutineScope(coroutineContext).launch {
                    refreshLicense(clientSession, licenseOptions)
                }
            }
            else -> {
                // Statuses without a specific mapping, including SESSION_CONTINUED and
                // SESSION_STARTED, are never seen here; anything else unmatched becomes UNKNOWN.
                val failureReason = when (response.type) {
                    LicenseStatus.INVALID_LICENSE_API_KEY -> LicenseFailure.INVALID_LICENSE_API_KEY
                    LicenseStatus.INVALID_LICENSE_API_SECRET -> LicenseFailure.INVALID_LICENSE_API_SECRET
                    LicenseStatus.LICENSE_DEACTIVATED -> LicenseFailure.LICENSE_DEACTIVATED
                    LicenseStatus.ORIGIN_BLOCKED -> LicenseFailure.ORIGIN_BLOCKED
                    else -> LicenseFailure.UNKNOWN
                }
                blockSession(clientSession, failureReason)
            }
        }
    }

    /**
     * A copy lets a listener add or remove listeners during dispatch without disturbing the loop.
     */
    private fun getListeners(): List<com.telnetro.readingsystem.listener.OnLicenseEventListener> {
        return listeners.toList()
    }

    /**
     * Performs a validation only when none is running and the cache is empty or stale.
     */
    suspend fun refreshLicense(
        clientSession: app.license.ClientSession,
        licenseOptions: com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
    ) {
        if (!triggered) {

            // 3600000 ms is one hour: a check at 10:00 makes a call at 10:30 return at once, while
            // a call at 11:00:01 validates again.
            if (cachedLicense != null && Calendar.getInstance().timeInMillis - lastCheckTime < 3600000) {
                return
            }
            cachedLicense = null
            lastCheckTime = 0
            triggered = true
            validateLicense(clientSession, licenseOptions)
            triggered = false

        } else return
    }

    /**
     * Retries like requestLicense. Success caches the response and stores an offline copy; after
     * five failures it uses the stored offline copy if that copy is present, matches the API key
     * and is unexpired, and otherwise blocks the session.
     */
    private suspend fun validateLicense(
        clientSession: app.license.ClientSession,
        licenseOptions: com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
    ) {
        var retry = 0
        var backOff = 2000L
        var response: LicenseCheckResponse? = null

        // A successful call without a response is retried right away
        while (response == null) {
            // The request is rebuilt on every attempt from the current licenseOptions.
            val licenseCheckRequest = LicenseCheckRequest(
                licenseApiKey = licenseOptions.licenseApiKey,
                licenseApiSecret = licenseOptions.licenseApiSecret
            )
            val responseResult = licenseService.checkLicense(licenseCheckRequest)
            if (responseResult.isFailure) {
                if (++retry == 5) {
                    val storedData = storage.load()
                    val offlineLicenseData = storedData?.validOfflineLicenseData

                    if (offlineLicenseData == null) {
                        blockSession(clientSession, LicenseFailure.FAILED_TO_CONTACT_LICENSE_SERVER)
                        return
                    }

                    // Offline data saved under a different API key is not accepted: VALUE_KEY is
                    // removed from preferences and the session is blocked as unreachable.
                    if (offlineLicenseData.apiKey != licenseOptions.licenseApiKey) {
                        val preferences = storage.getPreferences()
                        val editor = preferences?.edit()
                        if (editor != null) {
                            editor.remove(SecurePrefs.VALUE_KEY)
                            editor.apply()
                        }
                        blockSession(clientSession, LicenseFailure.FAILED_TO_CONTACT_LICENSE_SERVER)
                        return
                    }

                    // validUntil is an epoch-millisecond deadline set when the copy was saved.
                    if (offlineLicenseData.validUntil < Calendar.getInstance().timeInMillis) {
                        blockSession(clientSession, LicenseFailure.OFFLINE_LICENSE_EXPIRED)
                        return
                    }

                    // Stamping lastCheckTime with the current time means the offline copy counts
                    // as fresh for the next hour, so refreshLicense makes no call during that
                    // time.
                    cachedLicense = offlineLicenseData.licenseCheckResponse
                    lastCheckTime = Calendar.getInstance().timeInMillis
                    return
                }

                for (listener in getListeners()) {
                    listener.onLicenseReadingSessionPending(
                        com.telnetro.readingsystem.base.LicenseEngineEventData(
                            com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                            com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_PENDING,
                            resolvePublicationToken(clientSession),
                            null,
                            clientSession.readingSessionOptions.userToken
                        )
                    )
                }

                backOff *= 2
                delay(backOff)
            } else {
                response = responseResult.getOrNull()
            }
        }

        if (response.type == LicenseStatus.LICENSE_VALID) {
            // The offline deadline is counted in calendar days from now, e.g. maxOfflineDays 7
            // allows the fallback for one week after this check.
            val validUntil = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, response.maxOfflineDays)
            }.timeInMillis

            val offlineLicenseData = ValidOfflineLicenseData(licenseOptions.licenseApiKey, response, validUntil)
            // Saved with no blocked data alongside the offline copy.
            storage.save(LicenseData(offlineLicenseData, null))
            cachedLicense = response
            lastCheckTime = Calendar.getInstance().timeInMillis
        } else {
            val failureReason = when (response.type) {
                LicenseStatus.INVALID_LICENSE_API_KEY -> LicenseFailure.INVALID_LICENSE_API_KEY
                LicenseStatus.INVALID_LICENSE_API_SECRET -> LicenseFailure.INVALID_LICENSE_API_SECRET
                LicenseStatus.LICENSE_DEACTIVATED -> LicenseFailure.LICENSE_DEACTIVATED
                LicenseStatus.ORIGIN_BLOCKED -> LicenseFailure.ORIGIN_BLOCKED
                else -> LicenseFailure.UNKNOWN
            }
            blockSession(clientSession, failureReason)
        }
    }

    /**
     * Prefers the session's publication token. Otherwise it hashes the signature with the cached
     * licenseId, which differs from the salted hash used in requestLicense, and returns an empty
     * string when nothing is cached.
     */
    private fun resolvePublicationToken(clientSession: app.license.ClientSession): String {
        val publicationToken = clientSession.readingSessionOptions.publicationToken
        if (publicationToken != null) {
            return publicationToken
        }

        val cached = cachedLicense
        return if (cached != null) {
            sha256Hex(clientSession.publicationHashSignature, cached.licenseId)
        } else {
            ""
        }
    }

    /**
     * Marks the session processed and always notifies listeners. The global blocked flag is raised
     * only once the stored block record has expired.
     */
    private suspend fun blockSession(clientSession: app.license.ClientSession, failureReason: LicenseFailure) {
        clientSession.processed = true
        // The first block creates a record expiring 30 days from now and keeps it; later blocks
        // reuse that record, so failures within those 30 days only notify listeners, while a
        // failure on day 31 sets blocked.
        val blockedLicenseData = storage.load()?.blockedLicenseData ?: run {
            val newBlockedLicenseData = app.license.BlockedLicenseData(
                Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, 30)
                }.timeInMillis,
                failureReason == LicenseFailure.OFFLINE_LICENSE_EXPIRED
            )
            storage.save(LicenseData(null, newBlockedLicenseData))
            newBlockedLicenseData
        }

        if (Calendar.getInstance().timeInMillis > blockedLicenseData.expiresAt) {
            blocked = true
            Dispatchers.signals.emit(app.signals.StateSignal(true))
        }

        var finalFailureReason = failureReason
        // Reports an unreachable server as an expired offline license when the stored block record
        // was first created by an offline expiry.
        if (failureReason == LicenseFailure.FAILED_TO_CONTACT_LICENSE_SERVER && blockedLicenseData.offlineExpired) {
            finalFailureReason = LicenseFailure.OFFLINE_LICENSE_EXPIRED
        }

        for (listener in getListeners()) {
            listener.onLicenseReadingSessionBlocked(
                com.telnetro.readingsystem.base.LicenseEngineEventData(
                    com.telnetro.readingsystem.base.EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
                    com.telnetro.readingsystem.base.EngineEventDataType.LICENSE_READING_SESSION_BLOCKED,
                    resolvePublicationToken(clientSession),
                    finalFailureReason.toString(),
                    clientSession.readingSessionOptions.userToken
                )
            )
        }
    }

    companion object {
        /**
         * Starts null; a shared manager is read from and written to this slot.
         */
        var instance: LicenseManager? = null

        /**
         * The two strings are joined with no separator, so ("ab","c") and ("a","bc") give the same
         * digest. Each of the 32 bytes becomes two hex digits, giving 64 characters.
         */
        fun sha256Hex(origin: String, buid: String): String {
            val input = origin + buid
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
            return bytes.joinToString(separator = "") { "%02x".format(it) }.lowercase()
        }
    }
}
