/*
 * Click handler for a votable book. Mode 0 opens BookVotingActivity with the book's id, title,
 * cover and campaign as extras. Any other mode hands the book to the holder's item-click callback.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaredex.book.data.db.ImageType;
import com.quaredex.book.data.db.VotableBook;
import com.quaredex.book.ui.activities.BookVotingActivity;

 public final class BookClickListener implements View.OnClickListener {

public final int mode;

public final VoteBookViewHolder holder;
public final VotableBook book;
 public BookClickListener(VoteBookViewHolder holder, VotableBook book, int mode) {
  this.mode = mode;
  this.holder = holder;
  this.book = book;
 }

 @Override
  final public void onClick(View event) {
  switch (this.mode) {
   case 0: {
    Intent intent = new Intent(holder.itemView.getContext(), BookVotingActivity.class);
    intent.putExtra("BOOK_UID", book.getId());
    intent.putExtra("BOOK_TITLE", book.getTitle());
    // The cover sent is the image stored under ImageType.SQUARE, cast to String.
    intent.putExtra("BOOK_COVER_URL", (String) book.getImages().get(ImageType.SQUARE));
    intent.putExtra("CAMPAIGN_ID", book.getCampaignId());
    Context context = holder.itemView.getContext();
    // The item view's context is checked first, so a row with no context starts nothing, and the
    // click is silently dropped.
    if (context != null) {
     context.startActivity(intent);
    }
    return;
   }
   default: {
    // The callback receives -1 rather than this row's adapter position.
    Integer position = -1;
    ((kotlin.jvm.functions.Function2) holder.getItemClick()).invoke(book, position);
    return;
   }
  }
 }

}
