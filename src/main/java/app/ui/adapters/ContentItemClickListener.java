/*
 * Click handler for a media content item that passes the item and a position to the holder's
 * item-click callback.
 */
package app.ui.adapters;

import kotlin.jvm.functions.Function2;

import android.view.View;

import com.quaredex.book.data.db.NfxMediaContentItem;

public final class ContentItemClickListener implements View.OnClickListener {
 public final int mode;
 public final MediaItemViewHolder holder;
 public final NfxMediaContentItem item;

 public ContentItemClickListener(MediaItemViewHolder itemViewHolder, NfxMediaContentItem item, int mode) {
  this.mode = mode;
  this.holder = itemViewHolder;
  this.item = item;
 }

 @Override
 public final void onClick(View view) {
  switch (this.mode) {
   case 0: {
    MediaItemViewHolder itemHolder = this.holder;
    Function2 itemClick = itemHolder.getItemClick();
    // Mode 0 reads the position at click time, so it gives where the row sits when clicked, not
    // when the listener was built.
    Integer position = itemHolder.getPosition();
    itemClick.invoke(this.item, position);
    break;
   }
   default: {
    Function2 itemClick = this.holder.getItemClick();
    // Every other mode sends -1 in place of a position.
    Integer position = -1;
    itemClick.invoke(this.item, position);
    break;
   }
  }
 }
}
