package app.speech

import android.util.Log
import com.quaredex.nfxlib.services.ReadService
import kotlinx.coroutines.CoroutineScope

/** Reports a failed start: logs it and passes 1 to the caller's handler. */
class AsrFailureReporter(val service: ReadService, val handler: (Int) -> Unit, val error: AsrFailure) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.e("ReadService", "${error.type}: ${error.message}", error.cause)
        handler(1)
    }
}

/** Reports a started session: passes 0 to the caller's handler. */
class AsrSuccessReporter(val callbackService: ReadService, val service: ReadService, val handler: (Int) -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler(0)
    }
}
