package app.reader2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun previousPage(fragment: DisplayBookFragment) {
    // Does nothing without a reader view; unlike previousArrowPress, plays no animation.
    fragment.readerView?.previous()
}

/** [previousPage] as the block a coroutine launch takes (the free-limit check's step back). */
class PreviousPageCoroutine(val fragment: DisplayBookFragment, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = previousPage(fragment)
}
