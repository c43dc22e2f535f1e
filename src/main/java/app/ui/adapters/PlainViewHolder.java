/*
 * Wraps a row view without looking up any of its child views.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class PlainViewHolder extends RecyclerView.ViewHolder {

 public PlainViewHolder(View itemView) {
  super(itemView);
 }
}
