package app.callbacks3

import androidx.fragment.app.Fragment
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import viewmodel.ReadViewModel

/**
 * Lazy view model lookups for fragments; [kind] picks whose. Kind 6: a fragment the read screen
 * shows (e-book, learning activity) shares the screen's [ReadViewModel].
 */
class ViewModelInitializer(val fragment: Fragment, val kind: Int) : () -> ReadViewModel {
    override fun invoke(): ReadViewModel = (fragment.requireActivity() as ReadActivity).readActivityViewModel
}
