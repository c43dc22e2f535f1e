package room

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for start-up work that reads and writes files. */
object DispatcherProvider {
    @JvmStatic
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
