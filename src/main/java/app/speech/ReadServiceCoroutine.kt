package app.speech

import com.quaredex.nfxlib.services.ReadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [ReadServiceTask] for this service on [Dispatchers.IO] and returns its result. */
suspend fun ReadService.readServiceCoroutine() =
    withContext(Dispatchers.IO, ReadServiceTask(this))
