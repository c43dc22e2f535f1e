package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.ebook.BookVoteFragment;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.User;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.BookVotingActivity;
import com.quaredex.book.testing.SignedIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voting screen as a community-picks card opens it (book id, title, cover, campaign) for a
 * reader with coins (no store here): it asks how many votes; the free vote reaches the back end's
 * /voting/bookVote, is counted there, the thanks sheet follows and one coin is spent.
 */
@RunWith(RobolectricTestRunner.class)
public class BookVotingTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void freeVoteIsCountedByTheBackEnd() throws Exception {
        SignedIn.seedReader();
        // From sign-in the reader's coins follow their document; the seed's, issued no day yet, are refilled to today's 2.
        SignedIn.until(() -> User.INSTANCE.availableBookVotes() == 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookVotingActivity.class)
                .putExtra("BOOK_UID", "102").putExtra("BOOK_TITLE", "Fox in the Snow")
                .putExtra("BOOK_COVER_URL", LocalBackend.start() + "/v0/b/stub-bucket/o/covers%2F102.png?alt=media")
                .putExtra("CAMPAIGN_ID", "campaign-2026");
        BookVotingActivity activity = Robolectric.buildActivity(BookVotingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No store here, but the reader has votes: the screen asks how many, with no vote error.
        assertEquals(activity.getString(R.string.book_voting_user_votes_context_has_available_votes_text),
                activity.bookVotingBinding.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.bookVotingBinding.subtitleText.getVisibility());
        assertEquals("", activity.bookVotingBinding.descriptionText.getText().toString());

        activity.bookVotingBinding.primaryButton.performClick();
        SignedIn.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookVoteFragment));
        assertEquals(1, LocalBackend.votes("102"));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookVoteFragment));
        // The vote spent one coin (today's were issued already, so none come back).
        SignedIn.until(() -> User.INSTANCE.availableBookVotes() != 2);
        assertEquals(1, User.INSTANCE.availableBookVotes());
    }
}
