package app.prinetix

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.quaredex.book.ui.App

/**
 * The one answer shape of a database read: the repositories call it under several names
 * (DataListener, FetchListener, FetchCallback, DataCallback), all pointed here.
 */
interface ResultCallback {
    fun onFailure(error: DataError)
    fun onSuccess(dataSnapshot: DataSnapshot)
}

/** Why a read gave no data; callers tell "offline" from "no such node" by it. */
enum class DataError {
    NO_NETWORK_CONNECTION,
    NO_DATA_FOUND,
    TIMEOUT,
    DATABASE_ERROR,
}

/**
 * Reads source once and reports to callback. Offline (no active network, or one without the
 * internet capability) it reports NO_NETWORK_CONNECTION at once; a read that has not answered in
 * 10 s reports TIMEOUT. Only the first outcome is passed on, so a late answer after a timeout is
 * dropped.
 */
fun fetchIfOnline(source: Query, callback: ResultCallback) {
    val onMainThread = Handler(Looper.getMainLooper())
    var answered = false
    fun once(report: () -> Unit) {
        if (answered) return
        answered = true
        onMainThread.removeCallbacksAndMessages(null)
        report()
    }
    onMainThread.postDelayed({ once { callback.onFailure(DataError.TIMEOUT) } }, 10000L)
    val connectivityManager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    if (capabilities == null || !capabilities.hasCapability(12)) {
        once { callback.onFailure(DataError.NO_NETWORK_CONNECTION) }
        return
    }
    // addListenerForSingleValueEvent delivers one result and then detaches.
    source.addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) = once {
            if (snapshot.exists()) callback.onSuccess(snapshot) else callback.onFailure(DataError.NO_DATA_FOUND)
        }

        override fun onCancelled(error: DatabaseError) = once { callback.onFailure(DataError.DATABASE_ERROR) }
    })
}
