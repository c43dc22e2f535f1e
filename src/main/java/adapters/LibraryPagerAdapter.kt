package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ebook.DownloadsFragment
import app.ebook.RecentReadsFragment
import com.quaredex.book.ui.fragments.FavoritesFragment

/**
 * The three My Library tabs: recent reads, favourites, downloads. Class users see the same pages
 * under class titles (MyLibraryPageChangeListener swaps their empty-state wording).
 */
class LibraryPagerAdapter(private val tabTitles: Array<String>, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabTitles.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> RecentReadsFragment()
        1 -> FavoritesFragment()
        else -> DownloadsFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
}
