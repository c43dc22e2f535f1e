package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.quaredex.book.R;
import com.quaredex.book.purchase.Signed;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Community picks (the main screen's picks tab; hosted here on a plain activity): the Firestore
 * stand-in's current campaign shows as active with its end date, and its books are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPicksTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void showsTheCurrentCampaign() throws Exception {
        Signed.in();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        DranoNexVoteFragment picks = new DranoNexVoteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picks).commitNow();
        Signed.until(() -> picks.dranoNexBinding.votesTitleText.getText().length() > 0);
        assertEquals(host.getString(R.string.community_picks_campaign_ends_on_text,
                        new SimpleDateFormat("EEE, MMM d").format(new Date(1798675200000L))),
                picks.dranoNexBinding.votesTitleText.getText().toString());
        assertEquals(View.VISIBLE, picks.dranoNexBinding.activeCampaignContainer.getVisibility());
        assertNotNull(picks.dranoNexBinding.winnersList.getAdapter());
        assertNotNull(picks.dranoNexBinding.votableBooksList.getAdapter());
    }
}
