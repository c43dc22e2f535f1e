/*
 * Lists subscription selling points, one string per row, in
 * item_recommended_subscription_check_point rows held by SubscriptionBulletViewHolder.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaredex.book.R
import androidx.recyclerview.widget.RecyclerView

class SubscriptionCheckPointAdapter(
    val items: ArrayList<String>,
    val showCheckIcon: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SubscriptionBulletViewHolder
        val item = items[position]
        // The blue check bullet is set only when showCheckIcon is true; otherwise the layout's
        // icon stays, and since the flag is fixed per adapter every row matches.
        if (showCheckIcon) {
            holder.bulletIcon.setImageResource(R.drawable.ic_check_bullet_blue)
        }
        holder.bulletText.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubscriptionBulletViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommended_subscription_check_point,
                parent,
                false
            )
        )
    }
}
