package app.signals

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Process-wide signals of the reading system: the licence manager emits, every reading system
 * view collects. Nothing is replayed, so a view reads the current state when it attaches.
 */
object Dispatchers {
    val signals = MutableSharedFlow<Any>()
}
