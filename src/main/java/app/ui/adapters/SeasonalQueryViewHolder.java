/*
 * Holds the browse text of a seasonal query row, found once by its button id when the holder is
 * created.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.quaredex.book.R;

public final class SeasonalQueryViewHolder extends RecyclerView.ViewHolder {

 public final TextView browseText;

 public SeasonalQueryViewHolder(View itemView) {
  super(itemView);

  this.browseText = itemView.findViewById(R.id.btn_browse_seasonal_query);
 }
}
