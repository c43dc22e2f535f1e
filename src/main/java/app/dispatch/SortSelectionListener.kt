package app.dispatch

import android.view.View
import android.widget.AdapterView
import com.quaredex.book.ui.fragments.mvvm.search.DetailedSearchFragment
import viewmodels.DetailedSearchViewModel

/**
 * The sort spinner of the detailed search screen: the picked position (R.array.sort_by_array order)
 * becomes the view model's sort, and a changed sort fetches the results again.
 */
class SortSelectionListener(private val fragment: DetailedSearchFragment, private val kind: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.detailedSearchViewModel
        val sort = DetailedSearchViewModel.SortType.values().getOrNull(position) ?: return
        // The spinner reports its first selection on layout too; that one starts the first search.
        if (sort == viewModel.sortType && viewModel.items.isNotEmpty()) return
        viewModel.sortType = sort
        fragment.fetchResults(false)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
