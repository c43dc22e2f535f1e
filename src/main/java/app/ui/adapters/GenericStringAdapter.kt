/*
 * Shows a list of strings in one of two row styles fixed at construction. Mode 0 inflates the
 * generic string row, and any other mode inflates a recommended subscription bubble label. Every
 * callback switches on the same mode, so the holder created always matches the cast made at bind
 * time.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.R

class GenericStringAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: generic string items, otherwise: recommended subscription bubble labels
    val mode: Int
    val items: java.util.ArrayList<*>

    constructor(mode: Int, items: java.util.ArrayList<*>) : super() {
        this.mode = mode
        this.items = items
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view: View = LayoutInflater.from(group.context)
                    .inflate(R.layout.item_generic_string, group, false)
                GenericStringHolder(view)
            }
            else -> {
                val v = LayoutInflater.from(group.context).inflate(
                    R.layout.item_recommended_subscription_bubble_label,
                    group,
                    false
                )
                RecommendedBubbleViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val b: GenericStringHolder = holder as GenericStringHolder
                // Mode 0 accepts any CharSequence or null, while the other modes cast each item to
                // a non-null String.
                val item: CharSequence? = items.get(position) as CharSequence?
                b.label.setText(item)
            }
            else -> {
                val b: RecommendedBubbleViewHolder = holder as RecommendedBubbleViewHolder
                val item: String = items.get(position) as String
                b.bubbleLabel.setText(item)
            }
        }
    }

    /**
     * Both modes count the whole list.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }
}
