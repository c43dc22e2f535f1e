package app.startup

import com.quaredex.book.ui.App
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Small coroutine blocks of the app's start, told apart by [kind], in the compiled form of a
 * `suspend CoroutineScope.() -> Unit` (the coroutine runtime starts a plain two-argument function
 * as such a block). Kind 2 runs on the main thread after the onboarding speech model is installed
 * and marks it installed.
 */
class AppCoroutineBlocks(private val kind: Int, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        when (kind) {
            2 -> App.asrInstalled.value = true
        }
        return Unit
    }
}
