package room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope: work launched here outlives any screen, and one failure cancels no other. */
object SharedScope {
    @JvmStatic
    val instance: CoroutineScope = CoroutineScope(SupervisorJob())
}
