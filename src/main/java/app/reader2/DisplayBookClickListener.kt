package app.reader2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.adapters.BookActivityClickType
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import kotlinx.coroutines.launch

/**
 * The learning-activity viewer's buttons; [kind] is the button: 0 previous page, 1 get (download
 * the activity), 2 next page, any other closes the viewer.
 */
class DisplayBookClickListener(val fragment: DisplayBookFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.lifecycleScope.launch { previousArrowPress(fragment) }
            1 -> fragment.readActivityViewModel.selectedBookActivity?.let {
                (fragment.activity as? ReadActivity)?.onBookActivityClicked(it, BookActivityClickType.GET)
            }
            2 -> fragment.lifecycleScope.launch { nextArrowPress(fragment) }
            else -> fragment.dismiss()
        }
    }
}
