package events

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Publishes each new reading position (kind 1) to the subscribed cue handlers. A handler that
 * throws is passed to its error handler and dropped, as a failed stream subscription ends.
 */
class SubscriberRegistry(val kind: Int) {
    private val subscribers = CopyOnWriteArrayList<Pair<(Int?) -> Unit, (Throwable) -> Any?>>()

    /** The publishing side and the subscribing side are this one registry. */
    val subject: SubscriberRegistry get() = this
    val observable: SubscriberRegistry get() = this

    fun subscribe(onNext: (Int?) -> Unit, onError: (Any) -> Any?) {
        subscribers.add(Pair(onNext, onError))
    }

    fun onNext(position: Int?) {
        for (subscriber in subscribers) {
            try {
                subscriber.first(position)
            } catch (e: Throwable) {
                subscribers.remove(subscriber)
                subscriber.second(e)
            }
        }
    }
}
