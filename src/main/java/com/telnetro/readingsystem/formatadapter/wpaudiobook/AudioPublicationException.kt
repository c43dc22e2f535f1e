package com.telnetro.readingsystem.formatadapter.wpaudiobook

import com.telnetro.readingsystem.exception.TelnetroException

/** Why an audiobook publication could not be read. */
enum class AudioPublicationErrorType {
    INVALID_NAVIGATION_DOCUMENT,
    INVALID_URL_IN_PUBLICATION_RESOURCE,
}

/** An audiobook publication's manifest or resources could not be read; errorType says which part. */
class AudioPublicationException(
    val audioPublicationErrorType: AudioPublicationErrorType,
    message: String?,
) : TelnetroException(message, audioPublicationErrorType.name)
