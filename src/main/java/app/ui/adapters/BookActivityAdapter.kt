/*
 * Shows a map of book activities as a list of rows: every entry when expanded, otherwise only the
 * first entry in the map's iteration order. Each bound row gets the title, the joined
 * learning-topic labels, a grade-level range, a flag for a recent major update and a bottom
 * divider. It also wires two buttons to the shared callback with different numeric codes, so the
 * caller can tell them apart.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.bookActivities.BookActivity

class BookActivityAdapter(
    private val context: Context,
    private val activities: Map<String, BookActivity>,
    private val expanded: Boolean,
    private val onClickCallback: (BookActivity, BookActivityClickType) -> Unit,
) : RecyclerView.Adapter<BookActivityViewHolder>() {
    /**
     * Collapsed mode still reports zero rows for an empty map, so the single-row case never
     * indexes into nothing. For example, five activities give 1 row collapsed and 5 expanded.
     */
    override fun getItemCount(): Int {
        return if (expanded || activities.isEmpty()) {
            activities.size
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BookActivityViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.item_book_activity,
                    parent,
                    false,
                )
        return BookActivityViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BookActivityViewHolder,
        position: Int,
    ) {
        // Rows follow the map's key iteration order, rebuilt into a list on every bind; in
        // collapsed mode only position 0 is ever requested.
        val key: String = activities.keys.toList().get(position)
        val activity = activities.get(key)
        // The last visible row gets no divider, so in collapsed mode the single row never shows
        // one.
        val bottomDivider = position != itemCount - 1
        if (activity != null) {
            val activityTitle = activity.title
            holder.titleText.setText(activityTitle)
            val learningTopics = activity.learningTopics
            val learningTopicValues = learningTopics?.values
            val categories =
                if (learningTopics != null && learningTopicValues != null) {
                    learningTopicValues.joinToString(
                        separator = context.getString(R.string.book_resources_dot_separator),
                    ) { activity ->
                        activity.label
                    }
                } else {
                    null
                }
            holder.categoryText.setText(categories)

            // With several grade levels only the first and last entries form the range, so a list
            // of three uses entries 0 and 2. A single entry uses the single-level string, and an
            // empty list hides the view.
            if (activity.gradeLevel.isNotEmpty()) {
                holder.ageRangeText.visibility = View.VISIBLE
                holder.ageRangeText.setText(
                    if (activity.gradeLevel.size > 1) {
                        context.getString(
                            R.string.book_resources_multi_grade_level,
                            activity.gradeLevel.get(0),
                            activity.gradeLevel.get(activity.gradeLevel.size - 1),
                        )
                    } else {
                        context.getString(
                            R.string.book_resources_single_grade_level,
                            activity.gradeLevel.get(0),
                        )
                    },
                )
            } else {
                holder.ageRangeText.visibility = View.GONE
            }

            if (!User.hasSubscription()) {
                holder.viewButton.setText(context.getString(R.string.book_resources_preview))
            }

            // The view button passes code 0 to the callback and the get button passes code 1.
            holder.viewButton.setOnClickListener(
                BookActivityClickListener(
                    onClickCallback,
                    activity,
                    0,
                ),
            )

            // The flag is cleared first because holders are reused, so a row that earlier showed
            // the flag would otherwise keep it.
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            activity.majorUpdate?.let { majorUpdateTimestamp ->
                val today = System.currentTimeMillis()
                // 4 weeks
                if (today - majorUpdateTimestamp < 2419200000L) {
                    holder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_new_flag_small,
                        0,
                    )
                }
            }

            holder.getButton.setOnClickListener(
                BookActivityClickListener(
                    onClickCallback,
                    activity,
                    1,
                ),
            )

            if (bottomDivider) {
                holder.bottomDivider.visibility = View.VISIBLE
            } else {
                holder.bottomDivider.visibility = View.GONE
            }
        }
    }
}
