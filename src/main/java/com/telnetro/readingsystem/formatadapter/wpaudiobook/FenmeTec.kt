package com.telnetro.readingsystem.formatadapter.wpaudiobook

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import fenmetec.FenmeTecData

/** An audiobook's manifest: where it was read from, what it says, and what was wrong with it. */
interface FenmeTec {
    fun getManifestResourceProvider(): ResourceProvider

    fun getManifestUrl(): Uri

    fun getProcessedManifestData(): FenmeTecData

    fun getValidationErrors(): List<Any?>
}
