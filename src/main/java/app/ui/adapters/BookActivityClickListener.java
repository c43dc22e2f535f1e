/*
 * Click handler for a book activity row that passes the activity and a click type to a callback.
 * Mode 0 reports VIEW.
 */
package app.ui.adapters;

import kotlin.jvm.functions.Function2;

import android.view.View;

import com.quaredex.book.data.db.bookActivities.BookActivity;

public final class BookActivityClickListener implements View.OnClickListener {
 public final int mode;
 public final Function2 callback;
 public final BookActivity activity;

 public BookActivityClickListener(Function2 callback, BookActivity activity, int mode) {
  this.mode = mode;
  this.callback = callback;
  this.activity = activity;
 }

 @Override
  public final void onClick(View view) {
  switch (this.mode) {
   case 0:
    this.callback.invoke(this.activity, BookActivityClickType.VIEW);
    break;
   // Any nonzero mode, not just 1, reports GET.
   default:
    this.callback.invoke(this.activity, BookActivityClickType.GET);
    break;
  }
 }
}
