/*
 * Records the moment a download first reports DOWNLOADING by writing true and the current time
 * into the shared references, then detaches itself so that later status changes cannot overwrite
 * the start time.
 */
package app.analytics

import androidx.lifecycle.Observer
import viewmodel.DownloadStatus
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import kotlin.jvm.internal.Ref

class DownloadStateObserver(private val downloadStarted: Ref.BooleanRef, private val startTime: Ref.LongRef, private val activity: ReadActivity) : Observer<DownloadStatus> {

    override fun onChanged(value: DownloadStatus) {
        if(value==DownloadStatus.DOWNLOADING) {
            downloadStarted.element=true
            startTime.element=System.currentTimeMillis()
            activity.readActivityViewModel.downloadStatus.removeObserver(this)
        }
    }
}
