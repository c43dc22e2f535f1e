/*
 * Pairs a coroutine Mutex with an optional, replaceable Subscriber.
 */
package coroutine

import app.storage.Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
