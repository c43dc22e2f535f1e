package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.quaredex.book.ui.MainScreenTest.withText;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.adapters.BookListAdapter;
import app.ui.adapters.BookListType;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.ebook.BookVoteFragment;
import com.quaredex.book.data.db.VotableBook;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment;
import com.quaredex.book.testing.SignedIn;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Community picks (the main screen's picks tab; hosted here on a plain activity): the Firestore
 * stand-in's current campaign shows as active with its end date (the no-campaign notice hidden), its votable books and past winners
 * listed, each in its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPicksTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void showsTheCurrentCampaign() throws Exception {
        SignedIn.seedReader();
        ActivityController<AppCompatActivity> hosting = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = hosting.get();
        host.setTheme(R.style.AppTheme);
        DranoNexVoteFragment picks = new DranoNexVoteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picks).commitNow();
        SignedIn.until(() -> picks.dranoNexBinding.votesTitleText.getText().length() > 0);
        assertEquals(host.getString(R.string.community_picks_campaign_ends_on_text,
                        new SimpleDateFormat("EEE, MMM d").format(new Date(1798675200000L))),
                picks.dranoNexBinding.votesTitleText.getText().toString());
        assertEquals(View.VISIBLE, picks.dranoNexBinding.activeCampaignContainer.getVisibility());
        assertFalse(picks.dranoNexBinding.noCampaignButton.isShown());
        // Votable books get vote cards, past winners winner cards, each in its own list of the layout.
        RecyclerView winners = picks.requireView().findViewById(R.id.rv_community_picks_votes_winners);
        RecyclerView votable = picks.requireView().findViewById(R.id.rv_community_picks_votes_votable_books);
        SignedIn.until(() -> winners.getAdapter() != null && votable.getAdapter() != null);
        assertEquals(BookListType.WINNING_BOOK, ((BookListAdapter) winners.getAdapter()).getPayload());
        assertEquals(BookListType.VOTABLE_BOOK, ((BookListAdapter) votable.getAdapter()).getPayload());
        // The current campaign's book is up for votes; the past winner stands with the winners only.
        SignedIn.until(() -> withText(votable, "Fox in the Snow") != null && withText(winners, "Moon Over the Pond") != null);
        assertNotNull(withText(votable, "Fox in the Snow"));
        assertNotNull(withText(winners, "Moon Over the Pond"));
        assertNull(withText(votable, "Moon Over the Pond"));
        assertNull(withText(winners, "Fox in the Snow"));

        // A votable book's card opens its sheet; restored after the process ends, the screen makes the sheet again for the same book.
        View card = withText(votable, "Fox in the Snow");
        while (card.getParent() != votable) card = (View) card.getParent();
        card.performClick();
        FromStart.idle();
        Bundle saved = new Bundle();
        hosting.pause().stop().saveInstanceState(saved).destroy();
        AppCompatActivity turned = Robolectric.buildActivity(AppCompatActivity.class).create(saved).start().restoreInstanceState(saved).resume().get();
        FromStart.idle();
        Fragment picksAgain = turned.getSupportFragmentManager().getFragments().get(0);
        BookVoteFragment sheet = (BookVoteFragment) picksAgain.getChildFragmentManager().getFragments().get(0);
        assertEquals("Fox in the Snow", ((VotableBook) sheet.secondary).getTitle());
    }
}
