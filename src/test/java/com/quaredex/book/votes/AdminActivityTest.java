/*
 * Seeds a reader, builds AdminActivity and waits until the subtitle has any text, then expects it
 * to read "Coins: 2".
 */
package com.quaredex.book.votes;

import static org.junit.Assert.assertEquals;

import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.AdminActivity;
import com.quaredex.book.testing.SignedIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The admin screen Settings opens shows the reader's vote coins from Firestore's userCoins/{uid}. */
@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {
    @BeforeClass
    public static void fresh() throws Exception {
        FreshApp.reset();
    }

    @Test
    public void showsTheUsersCoins() throws Exception {
        SignedIn.seedReader();
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // The coin count arrives asynchronously, so the wait ends as soon as the subtitle is no
        // longer empty.
        SignedIn.until(() -> activity.adminActivityBinding.subtitleText.getText().length() > 0);
        assertEquals("Coins: 2", activity.adminActivityBinding.subtitleText.getText().toString());
    }
}
