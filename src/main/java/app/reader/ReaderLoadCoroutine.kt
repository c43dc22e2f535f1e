/*
 * Runs a two-call license flow for the first reader document: the first call stamps the session
 * start and refreshes the license, and a later call requests the license once the cached license's
 * minimum read time has passed.
 */
package app.reader

import app.audio.AudioTimelineManager
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineLicenseOptions
import com.telnetro.readingsystem.exception.ApiKeyNotSetException
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationLoadConfig
import java.util.Calendar

internal suspend fun ReaderViewImpl.loadLicenseForFirstDocument() {
    val doc = readerDocuments.firstOrNull() ?: return
    val pub = doc.readerPublication ?: return
    val source = pub.sourcePublication ?: return
    val sig = source.hashSignature ?: return
    val manager = licenseManager
    val session = manager.sessions[sig]
    // A missing session, or one already triggered, ends here, so its request is not sent again.
    if (session == null || session.triggered) return

    val licenseOptions = run {
        val key = ApiKeys.apiKey ?: throw ApiKeyNotSetException()
        val key2 = ApiKeys.apiSecret ?: throw ApiKeyNotSetException()
        ReadingSystemEngineLicenseOptions(key, key2)
    }

    val start = session.startTimestamp
    // The first call only records the start time and refreshes the license.
    if (start == null) {
        session.startTimestamp = Calendar.getInstance().timeInMillis
        manager.refreshLicense(session, licenseOptions)
        return
    }

    val license = manager.cachedLicense
    // minReadDurationS is in seconds; with 30 the request needs at least 30000 ms since start.
    if (license != null && !manager.triggered &&
        Calendar.getInstance().timeInMillis - start >= license.minReadDurationS * 1000
    ) {
        // Set before the request so later calls stop at the triggered check.
        session.triggered = true
        manager.requestLicense(session, license.includeValidationData, license.licenseId, licenseOptions)
    }
}

suspend fun WpAudioPublicationLoadConfig.startLicenseSession() {
    // Without an engine no session is started.
    val manager = AudioTimelineManager.engine ?: return
    manager.startSession(readingSessionOptions, hashSignature)
}
