package app.ebook;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaredex.book.data.db.ImageType;
import com.quaredex.book.data.db.VotableBook;
import com.quaredex.book.ui.activities.BookVotingActivity;

/**
 * Action 0 only closes the dialog. Any other id opens BookVotingActivity for the book in
 * owner.secondary, then also closes the dialog.
 */
public final class VotingBookClickListener implements View.OnClickListener {
    public final int action;
    public final BookVoteFragment owner;

    public VotingBookClickListener(BookVoteFragment owner2, int id) {
        this.action = id;
        this.owner = owner2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                BookVoteFragment owner2 = this.owner;
                Intent intent = new Intent(owner2.getContext(), BookVotingActivity.class);
                // secondary is cast without a check, so any non-VotableBook value throws
                // ClassCastException.
                VotableBook book = (VotableBook) owner2.secondary;
                intent.putExtra("BOOK_UID", book.getId());
                intent.putExtra("BOOK_TITLE", book.getTitle());
                // Only the SQUARE image is passed as the cover URL.
                intent.putExtra("BOOK_COVER_URL", (String) book.getImages().get(ImageType.SQUARE));
                Context context = owner2.getContext();
                // Without a context no activity starts, but the dialog still closes.
                if (context != null) {
                    context.startActivity(intent);
                }
                owner2.dismiss();
                return;
        }
    }
}
