package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ebook.BookVoteFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.User;
import com.quaredex.book.data.db.repositories.WipRepository;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.ui.MainScreenTest;
import com.quaredex.book.ui.activities.BookVotingActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.testing.SignedIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voting screen as the Votes tab's card for a current book opens it (book id, title, cover, campaign), for a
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
        // The Votes tab from the start: the current campaign's book's Vote button opens the voting screen.
        Device.ready();
        SignedIn.role(FirebaseAuth.getInstance().getCurrentUser(), "parent");
        MainActivity main = (MainActivity) FromStart.launch().get();
        SignedIn.until(main::isInitialized);
        // The reader's work-in-progress books load, though one of its packaged books is gone.
        WipRepository.INSTANCE.loadWipNfxMedia(SignedIn.SEED_UID);
        SignedIn.until(() -> WipRepository.INSTANCE.isWip("104"));
        assertTrue(WipRepository.INSTANCE.isWip("104"));
        FromStart.click(main.getWindow().getDecorView(), R.id.dranoNexFragment);
        SignedIn.until(() -> main.findViewById(R.id.rv_community_picks_votes_votable_books) != null);
        RecyclerView votable = main.findViewById(R.id.rv_community_picks_votes_votable_books);
        SignedIn.until(() -> MainScreenTest.withText(votable, "Fox in the Snow") != null);
        View card = MainScreenTest.withText(votable, "Fox in the Snow");
        while (card.getParent() != votable) card = (View) card.getParent();
        card.findViewById(R.id.btn_votable_book_vote).performClick();
        BookVotingActivity activity = (BookVotingActivity) FromStart.next(main).get();
        assertEquals("102", activity.getIntent().getStringExtra("BOOK_UID"));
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
