/*
 * Holds the icon and text of one subscription bullet-point row, found once by id when the holder
 * is built. Either field is null if the layout lacks that id.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaredex.book.R;

public final class SubscriptionBulletViewHolder extends RecyclerView.ViewHolder {

 public final ImageView bulletIcon;
 public final TextView bulletText;

 public SubscriptionBulletViewHolder(View itemView) {
  super(itemView);

  this.bulletIcon = itemView.findViewById(R.id.iv_item_recommended_subscription_bullet_point);
  this.bulletText = itemView.findViewById(R.id.tv_item_recommended_subscription_bullet_point);
 }
}
