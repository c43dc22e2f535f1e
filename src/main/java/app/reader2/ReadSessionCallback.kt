/*
 * A function object used as a callback, with two modes chosen by kind. Mode 0 receives a Boolean;
 * when it is true, the callback builds and tracks a media start analytics event for the
 * ReadControlFragment passed as target, then clears that fragment's startEventPending flag. Any
 * other mode adds the received NfxMediaContentItem to the target MediaContentCollector and records
 * startTime under the item's id.
 */
package app.reader2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.readmodel.MediaContentCollector
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.ui.App

/**
 * Callback whose behaviour depends on [kind]: 0 tracks the media start event,
 * any other value records a media content item together with [startTime].
 */
class ReadSessionCallback(p0: Long, p1: Any, p2: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                if (item as Boolean) {
                    val session = ReadingSession.current?.mSessionIdForFirebase ?: ""
                    val serverTime =
                        ((ReadingSession.current?.mStartTime ?: System.currentTimeMillis()) / 1000).toInt()
                    // Elapsed seconds since startTime, truncated: 4,500 ms elapsed gives 4.
                    val sessionSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                    val wasPending = ReadControlFragment.bluetoothPending
                    val cm = App.propertyHolder.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                    val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                    // Offline mode is true when there is no active network or the network lacks
                    // internet capability.
                    val isOfflineMode = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true
                    val fragment = target as ReadControlFragment
                    val nfxmediaContent = fragment.model.book
                    nfxmediaContent?.let { content ->
                        val event = AnalyticsEvents.mediaStartEvent(
                            content,
                            session,
                            serverTime,
                            sessionSeconds,
                            wasPending,
                            isOfflineMode,
                            fragment.model.startEventPending,
                            "${fragment.contentType}"
                        )
                        AnalyticsTracker.trackEvent(event)
                    }
                    // The flag is cleared even when the book is null and no event was sent.
                    fragment.model.startEventPending = false
                }
            }
            else -> {
                val content = item as NfxMediaContentItem
                val collector = target as MediaContentCollector
                collector.items.add(content)
                collector.addedTimes[content.id] = startTime
            }
        }
    }
    private val startTime = p0
    private val target: Any = p1
    private val kind: Int = p2


}
