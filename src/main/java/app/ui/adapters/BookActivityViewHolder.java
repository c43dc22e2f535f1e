/*
 * Holds the views of one book activity row, looked up once by id in the constructor so binding
 * code can reach them without repeated findViewById calls.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaredex.book.R;

public final class BookActivityViewHolder extends RecyclerView.ViewHolder {
 public final TextView titleText;
 public final TextView categoryText;
 public final TextView ageRangeText;
 public final Button viewButton;
 public final Button getButton;
 public final View bottomDivider;

 public BookActivityViewHolder(View view) {
  super(view);
  this.titleText = view.findViewById(R.id.tv_item_book_activity_book_title);
  this.categoryText = view.findViewById(R.id.tv_item_book_activity_category);
  this.ageRangeText = view.findViewById(R.id.tv_item_book_activity_age_range);
  TextView updatedDateText = view.findViewById(R.id.tv_item_book_activity_updated_Date);
  this.viewButton = view.findViewById(R.id.btn_item_book_activity_view);
  this.getButton = view.findViewById(R.id.btn_item_book_activity_get);
  // findViewById returns null when the inflated layout has no view with that id, so a field is
  // null if the row layout omits that view.
  this.bottomDivider = view.findViewById(R.id.item_book_activity_bottom_divide);
 }
}
