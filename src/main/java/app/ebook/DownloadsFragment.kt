/*
 * Shows the user's downloaded content items in a vertical list, offers four sort orders in a
 * single-choice dialog, and lets the user leave an edit mode on the list. The view model, item
 * list, date-added map and adapter are each built by ViewModelSupplier on first access, and are
 * chosen by index. onViewCreated connects the home layout content and the downloads LiveData to
 * observers tied to the view lifecycle. It then sorts the items newest first. Sorting changes
 * downloadedItems in place, and sortDownloads picks the sort extension function to call for each
 * SortOrder.
 */
package app.ebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.ActionHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks3.DialogClickListener
import app.callbacks3.SwitchedLambda
import app.databinding.DownloadsBinding
import app.listeners.DispatchClickListener
import app.ui.adapters.BookListAdapter2
import app.reader.ContentViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.ContentItem
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.data.db.sortByDateAdded
import com.quaredex.book.data.db.sortByTitle
import app.ui.collections.SortOrder

class DownloadsFragment : Fragment() {

    /**
     * Set in onCreateView, so showEditControls and exitEditMode throw
     * UninitializedPropertyAccessException if called before the view exists.
     */
    lateinit var downloadsBinding: DownloadsBinding

    // All lazy values are produced by the same initializer, selected by index
    val viewModel: ContentViewModel by lazy(ViewModelSupplier<ContentViewModel>(this, 0))

    val downloadedItems: MutableList<ContentItem> by lazy(ViewModelSupplier<MutableList<ContentItem>>(this, 1))

    /**
     * Passed to sortByDateAdded for both date-based orders, NEWEST and OLDEST.
     */
    private val dateAddedMap: Map<String, Long> by lazy(ViewModelSupplier<Map<String, Long>>(this, 2))

    val downloadsAdapter: BookListAdapter2 by lazy(ViewModelSupplier<BookListAdapter2>(this, 3))

    val selectedItems = ArrayList<Any>()
    /**
     * NEWEST matches the dialog's initially checked index 0 and the first sort done in
     * onViewCreated.
     */
    var sortOrder: SortOrder = SortOrder.NEWEST
    // Sort options in the order shown in the dialog
    val sortOrders = arrayOf(SortOrder.NEWEST, SortOrder.OLDEST, SortOrder.A_Z, SortOrder.Z_A)
    var selectionMode = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        downloadsBinding = DownloadsBinding.inflate(inflater, container, false)
        return downloadsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        downloadsAdapter.apply {
            // The delete handler is set on the adapter before any layout content is observed.
            deleteHandler = SwitchedLambda(this@DownloadsFragment, 5)
        }
        val homeViewModel = viewModel
        // The !! throws NullPointerException unless the downloads LiveData already holds a value
        // when the view is created. This value is a one-time snapshot for the mapping below.
        val downloads = UserRepository.downloads.value!!
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        LayoutContentRepository.getHomeLayoutContent(context)
                .map(ActionHandler(26, homeViewModel, downloads))
                .observe(viewLifecycleOwner, DownloadsLayoutObserver(this, layoutManager))
        downloadedItems.sortByDateAdded(dateAddedMap)
        // Labels keep the order of sortOrders, so dialog index i means sortOrders[i]. For example,
        // index 2 is A_Z.
        val items = sortOrders.map { getString(it.label) }.toTypedArray()
        val tvAlertDialog = AlertDialog.Builder(requireContext()).apply {
            setTitle("Sort by")
            setSingleChoiceItems(items, 0, DialogClickListener(1, this@DownloadsFragment, items))
        }.create()
        // The dialog is built once here, so every tap on the sort label works with the same dialog
        // instance.
        downloadsBinding.tvSort.setOnClickListener(AlertDialogClickListener(tvAlertDialog, 0))

        downloadsBinding.btnEdit.setOnClickListener(DispatchClickListener(this, 13))
        // Unlike the snapshot above, this observer reacts to every later change of the downloads
        // LiveData.
        UserRepository.downloads.map(CallbackDispatcher(viewModel, 26))
                .observe(viewLifecycleOwner, DownloadsStateObserver(this))

    }

    /**
     * INVISIBLE keeps the sort and edit views' layout space, so nearby views do not shift while
     * they are hidden.
     */
    fun showEditControls() {
        downloadsBinding.nvEmptyDownloads.visibility = View.VISIBLE
        downloadsBinding.ivMicBackground.visibility = View.VISIBLE
        downloadsBinding.tvSort.visibility = View.INVISIBLE
        downloadsBinding.btnEdit.visibility = View.INVISIBLE
    }

    /**
     * NEWEST uses the default direction of sortByDateAdded, and OLDEST passes true. A_Z and Z_A do
     * the same with sortByTitle.
     */
    fun sortDownloads(sortOrder: SortOrder) {

        when (sortOrder) {

            SortOrder.NEWEST -> {
                    downloadedItems.sortByDateAdded(dateAddedMap)
            }
            SortOrder.OLDEST -> {
                    downloadedItems.sortByDateAdded(dateAddedMap, true)
            }
            SortOrder.A_Z -> {
                downloadedItems.sortByTitle()
            }
            SortOrder.Z_A -> {
                downloadedItems.sortByTitle(true)
            }
            // The downloads dialog offers only the four orders above.
            else -> {}
        }

    }

    /**
     * notifyDataSetChanged rebinds every visible row after the flag is cleared, so no row keeps
     * its edit-mode look.
     */
    fun exitEditMode() {
        downloadsAdapter.editMode = false
        downloadsAdapter.notifyDataSetChanged()
        downloadsBinding.btnEdit.text = getString(R.string.main_edit_label)
    }



}
