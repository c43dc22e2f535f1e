/*
 * Fills the activity list screen: it inflates the binding, reads the book's learning activities
 * from the hosting ReadActivity's view model, and gives them, sorted, to a BookActivityAdapter in
 * a vertical RecyclerView whose first and last rows get extra spacing.
 */
package app.reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.SwitchedLambda
import app.databinding.AllBookActivitiesBaseBinding
import app.ui.adapters.BookActivityAdapter
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class BookActivitiesFragment : Fragment() {
    /**
     * Set only in onCreateView; reading it before that throws.
     */
    lateinit var bookActivitiesBinding: AllBookActivitiesBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the fragment layout
        bookActivitiesBinding = AllBookActivitiesBaseBinding.inflate(
            inflater, container, false
        )

        // The cast throws if any other activity hosts this fragment.
        val readActivity = activity as ReadActivity
        readActivity.apply {
            // With no book or no activities the list stays empty, with no adapter or layout
            // manager set.
            readActivityViewModel.book?.learningActivities?.let { activities ->
                bookActivitiesBinding.apply {
                    recyclerView.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = BookActivityAdapter(
                            context,
                            activities.toList().sortedWith(compareBy { it.first }).toMap(),
                            true,
                            SwitchedLambda(this@BookActivitiesFragment, 9)
                        )

                        addItemDecoration(ItemEdgeSpacing(context, activities.size))
                    }
                }
            }
        }

        return bookActivitiesBinding.root
    }
}
