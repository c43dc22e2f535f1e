package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PublicationStorageChangedEngineEventData

/** Told when a publication storage area changes. */
interface OnPublicationStorageChangedListener {
    fun onPublicationStorageChanged(event: PublicationStorageChangedEngineEventData)
}
