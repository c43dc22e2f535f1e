package app.prinetix

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs start-up actions one after another on a background thread, off the main thread. */
object BackgroundRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun schedule(action: Runnable) {
        executor.execute(action)
    }
}
