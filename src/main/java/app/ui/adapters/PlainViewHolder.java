package app.ui.adapters;

import app.recycler.DialogClickListener;

import android.view.View;

public final class PlainViewHolder extends DialogClickListener {

 /**
  * Holds only the item view; no child views are looked up.
  */
 public PlainViewHolder(View itemView) {
  super(itemView);
 }
}
