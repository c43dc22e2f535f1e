/*
 * Adapts the listener interface for license events by passing each of its five callbacks straight
 * to the engine's single dispatch method, with the event data unchanged.
 */
package app.reader

import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.listener.OnLicenseEventListener

/**
 * Relays every license event to the engine.
 */
internal class LicenseEventForwarder(
    private val owner: NativeReadingSystemEngine,
) : OnLicenseEventListener {
    /**
     * Every callback makes the same call, so the engine can tell which kind of event fired only
     * from the event data itself.
     */
    override fun onLicenseReadingSessionBlocked(licenseEvent: LicenseEngineEventData) {
        owner.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionContinued(licenseEvent: LicenseEngineEventData) {
        owner.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionOffline(licenseEvent: LicenseEngineEventData) {
        owner.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionPending(licenseEvent: LicenseEngineEventData) {
        owner.dispatchLicenseEvent(licenseEvent)
    }

    override fun onLicenseReadingSessionStarted(licenseEvent: LicenseEngineEventData) {
        owner.dispatchLicenseEvent(licenseEvent)
    }
}
