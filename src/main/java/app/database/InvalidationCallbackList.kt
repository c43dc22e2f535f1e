/*
 * When a registered callback dies, this removes the Int cookie it was registered with from the
 * service's clientNames.
 */
package app.database

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(
    val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(
        callback: IMultiInstanceInvalidationCallback,
        cookie: Any
    ) {
        service.clientNames.remove(cookie as Int)
    }
}
