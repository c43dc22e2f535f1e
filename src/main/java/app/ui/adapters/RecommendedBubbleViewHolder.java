/*
 * Holds the label of a recommended-subscription bubble row, looked up once by id so binding code
 * can reach it directly.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.quaredex.book.R;

public final class RecommendedBubbleViewHolder extends RecyclerView.ViewHolder {

 public final TextView bubbleLabel;

 public RecommendedBubbleViewHolder(View itemView) {
  super(itemView);

  this.bubbleLabel = itemView.findViewById(R.id.tv_item_recommended_subscription_bubble_label);
 }
}
