/*
 * Hosts the recently read list. It inflates the notice-list layout, shows the offline notice at
 * once when no internet-capable network is active, and feeds UserRepository.recentReads through a
 * MediatorLiveData into RecentReadsCallback. The fragment holds the state that the callback reads
 * and writes (the view model, adapter and binding) and offers showOfflineNotice to both.
 */
package app.ebook

import app.ui.adapters.BookListAdapter2
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import app.callbacks3.ClickActionListener
import app.callbacks3.FunctionObserver
import callbacks.MediatorUpdateCallback
import com.quaredex.book.R
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.App
import app.databinding.NoticeListBaseBinding
import androidx.fragment.app.Fragment
import binding.BindingBase
import viewmodels.RecentReadsViewModel

/**
 * Shows a list of the most recently read books
 */
class RecentReadsFragment : Fragment() {
    /**
     * Created directly on first access rather than through a ViewModelProvider, so it belongs to
     * this fragment instance alone.
     */
    val recentReadsViewModel by lazy {
        RecentReadsViewModel()
    }

    /**
     * Stays null until the first list update; RecentReadsCallback uses that null to tell the first
     * update from later ones.
     */
    var recentReadsAdapter: BookListAdapter2? = null

    lateinit var recentReadsBinding: NoticeListBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recentReadsBinding = BindingBase.inflateInternal<NoticeListBaseBinding>(inflater, R.layout.fragment_recent_reads, container, false, null) as NoticeListBaseBinding
        return recentReadsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val connectivityManager = App.context.getSystemService("connectivity") as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Assuming user is online if capabilities contains network capability internet
        if (capabilities == null || !capabilities.hasCapability(12)) {
            showOfflineNotice()
        }
        val viewModel = recentReadsViewModel
        val recentReads = MediatorLiveData<Any?>()
        recentReads.addSource(UserRepository.recentReads, FunctionObserver(15, MediatorUpdateCallback(25, recentReads, viewModel)))
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback touches the binding only while a view exists.
        recentReads.observe(viewLifecycleOwner, FunctionObserver(8, RecentReadsCallback(this, 0)))
    }

    /**
     * Shows offline recently played notice
     */
    fun showOfflineNotice() {
        recentReadsBinding.ivNoticeListIcon.visibility = View.VISIBLE
        recentReadsBinding.nvNoticeListSecondaryNotice.visibility = View.VISIBLE
        recentReadsBinding.nvNoticeListSecondaryNotice.noticeViewBinding.button.setOnClickListener(ClickActionListener(7,this, recentReadsBinding.nvNoticeListSecondaryNotice))
    }
}
