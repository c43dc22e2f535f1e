/*
 * Builds the My Library screen: a tabbed pager whose tab titles depend on the user's role, plus a
 * panel about the free-read limit. onCreate requests the premium status. onCreateView inflates the
 * binding. onViewCreated wires the pager and tabs, fills in the remaining-views title and points
 * both upsell views at the activity's billing setup. Each resume checks connectivity through
 * MainActivity and logs the screen.
 */
package com.quaredex.book.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import adapters.LibraryPagerAdapter
import app.analytics2.AnalyticsTracker
import app.databinding.MyLibraryPagerBindingBase
import binding.BindingBase
import app.ebook.MyLibraryPageChangeListener
import app.prinetix.FreeReadLimits
import app.prinetix.SessionManager
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.MainActivity

class MyLibraryFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated relies on it already being set.
     */
    lateinit var myLibraryBinding: MyLibraryPagerBindingBase

    private val logTag = "MyLibFrag"
    val screenName = "myLibrary"

    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback does nothing with the reply; this call only starts the request.
        SessionManager.requestPremiumStatus(false) { }
    }

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        myLibraryBinding = BindingBase.inflateInternal(inflater, R.layout.fragment_my_library, container, false, null)
        return myLibraryBinding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.checkInternetConnection()
        AnalyticsTracker.trackScreen(requireActivity(), "mylibrary_recents")
    }

    @SuppressLint("LogNotTimber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Users who are neither students nor teachers get recent reads, favorites and downloads.
        // Students and teachers get class activity, class list and downloads. Downloads is third
        // in both sets.
        val tabTitles = if (!User.isStudent() && !User.isTeacher()) {
            arrayOf(
                getString(R.string.my_library_tab_recent_reads_title),
                getString(R.string.my_library_tab_favorites_title),
                getString(R.string.my_library_tab_downloads_title)
            )
        } else {
            arrayOf(
                getString(R.string.my_library_tab_class_activity),
                getString(R.string.my_library_tab_class_list),
                getString(R.string.my_library_tab_downloads_title)
            )
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        val libraryPagerAdapter = LibraryPagerAdapter(tabTitles, childFragmentManager)
        myLibraryBinding.pager.adapter = libraryPagerAdapter
        // With three pages and a limit of 2, any page keeps both of the others alive, so no page
        // is recreated when switching tabs.
        myLibraryBinding.pager.offscreenPageLimit = 2
        // Must come after the adapter is set, because the tabs are built from the adapter's pages
        // and titles.
        myLibraryBinding.pagerTabs.setupWithViewPager(myLibraryBinding.pager)
        myLibraryBinding.pager.addOnPageChangeListener(MyLibraryPageChangeListener(this))


        // Get the remaining views and create the title string
        val remainingViews = FreeReadLimits.getRemainingViews()
        // The count and the reset period fill the string's two placeholders. The count is read
        // before syncPendingViews below, so the title shows the local value from before that sync.
        val titleText = getString(R.string.read_book_free_views_left_text,
            remainingViews.toString(),
            FreeReadLimits.getViewResetPeriod())
        myLibraryBinding.limitTitle.text = titleText

        FreeReadLimits.syncPendingViews { }

        // Set the upsell text
        myLibraryBinding.limitUpsellDescription.text = getText(R.string.my_library_limit_upsell_text)

        // The plans button and the reminder lead to the same billing setup; outside MainActivity
        // neither does anything.
        myLibraryBinding.viewAllPlans.setOnClickListener {
            (activity as? MainActivity)?.askForBillingSetup()
        }

        myLibraryBinding.limitReminder.setOnClickListener {
            (activity as? MainActivity)?.askForBillingSetup()
        }
    }
}
