package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.LicenseEngineEventData

/** Told when the licence changes the state of a reading session. */
interface OnLicenseEventListener {
    fun onLicenseReadingSessionBlocked(data: LicenseEngineEventData)
    fun onLicenseReadingSessionContinued(data: LicenseEngineEventData)
    fun onLicenseReadingSessionOffline(data: LicenseEngineEventData)
    fun onLicenseReadingSessionPending(data: LicenseEngineEventData)
    fun onLicenseReadingSessionStarted(data: LicenseEngineEventData)
}
