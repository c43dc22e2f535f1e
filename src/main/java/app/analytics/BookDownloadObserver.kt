/*
 * Sends one media_download analytics event for the open book when prinetixReady reports true while
 * the shared flag is set. readyFlag and startTime are caller-owned refs, so their current values
 * are read on each change.
 */
package app.analytics

import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsValue
import app.analytics2.BooleanValue
import app.analytics2.DownloadInfo
import app.analytics2.IntValue
import app.analytics2.StringValue
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import kotlin.jvm.internal.Ref

class BookDownloadObserver(
    val readyFlag: Ref.BooleanRef,
    val activity: ReadActivity,
    val startTime: Ref.LongRef,
    val downloadInfo: DownloadInfo
) : Observer<Any?> {

    override fun onChanged(ready: Any?) {
        // Null or non-Boolean emissions throw ClassCastException here.
        ready as Boolean

        if (ready && readyFlag.element) {
            // Detaching first allows only one attempt, even if no book is loaded and the method
            // returns early.
            activity.readActivityViewModel.prinetixReady.removeObserver(this)
            // Time from download start until ready, in seconds
            val readyTime = ((System.currentTimeMillis() - startTime.element) / 1000).toInt()
            val book = activity.readActivityViewModel.book ?: run {
                return
            }

            // A null pass makes all three pass fields the text "null".
            val premiumPass = User.premiumPass
            AnalyticsTracker.trackEvent(Event(
                "media_download",
                linkedMapOf<String, AnalyticsValue>(
                    "book" to StringValue(book.title),
                    "book_id" to StringValue(book.id),
                    "download_button" to StringValue(downloadInfo.button),
                    "download_time" to IntValue(readyTime),
                    "is_premium_content" to BooleanValue(book.isPremium()),
                    "partner_id" to StringValue(book.premiumPartnerId),
                    "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                    "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                    "book_sticker_id" to StringValue(premiumPass?.stickerId.toString())
                ).apply {
                    // Payload entries are added after the fixed keys, so a matching key overwrites
                    // the earlier value but keeps its original position.
                    User.premiumStatus?.premiumSite?.analyticsPayload?.forEach {
                        set(it.key, StringValue(it.value.toString()))
                    }
                }
            ))
        }
    }
}
