package app.handlers

import app.prinetix.AlertDialogs
import app.prinetix.DataError
import app.prinetix.ResultCallback
import com.google.firebase.database.DataSnapshot

/**
 * Answer of a database read, by kind: 7 the standard browse list (the seasonal one goes through
 * AdapterWrapper). Either list's failure counts as its arrival, so onFinish still runs once both
 * reads have answered.
 */
class ControllerWrapper(private val wrapped: Any, private val kind: Int) : ResultCallback {
    override fun onFailure(error: DataError) {
        if (AlertDialogs.loaded) (wrapped as () -> Unit).invoke() else AlertDialogs.loaded = true
    }

    override fun onSuccess(dataSnapshot: DataSnapshot) =
        AlertDialogs.parseBrowseCategories(dataSnapshot, true, wrapped as () -> Unit)
}
