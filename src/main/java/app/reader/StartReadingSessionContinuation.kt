package app.reader

import com.telnetro.readingsystem.base.ReadingSessionOptions
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that starts a reading session through the engine's license manager.
 */
internal fun NativeReadingSystemEngine.startReadingSessionBlock(
    sessionOptions: ReadingSessionOptions,
    licenseEndpointName: String,
): suspend CoroutineScope.() -> Unit = {
    licenseManager.startSession(sessionOptions, licenseEndpointName)
}
