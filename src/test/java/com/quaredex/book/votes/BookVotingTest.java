package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.ebook.BookVoteFragment;
import com.quaredex.book.backend.LocalBackend;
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
 * The voting screen as a community-picks card opens it (book id, title, cover, campaign): the
 * reader's free vote reaches the back end's /voting/bookVote, is counted there, and the thanks
 * sheet follows.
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookVotingActivity.class)
                .putExtra("BOOK_UID", "book-fox").putExtra("BOOK_TITLE", "Fox in the Snow")
                .putExtra("BOOK_COVER_URL", LocalBackend.start() + "/v0/b/stub-bucket/o/covers%2Fbook-fox.png?alt=media")
                .putExtra("CAMPAIGN_ID", "campaign-2026");
        BookVotingActivity activity = Robolectric.buildActivity(BookVotingActivity.class, intent).setup().get();

        activity.bookVotingBinding.primaryButton.performClick();
        SignedIn.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookVoteFragment));
        assertEquals(1, LocalBackend.votes("book-fox"));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookVoteFragment));
    }
}
