package app.speech

/** Why a read-along start failed. */
enum class AsrErrorType { ASR_FAILURE }

/** A failed start: its type, an optional message and the exception behind it. */
class AsrFailure(val type: AsrErrorType, val message: String?, val cause: Exception? = null)
