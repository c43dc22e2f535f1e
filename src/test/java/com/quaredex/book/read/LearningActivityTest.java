/*
 * Opens book 101's learning-activities list, picks the first activity, then checks its PDF in the
 * reading SDK and the subscription offer that paging past the preview raises. Each wait goes
 * through ReadActivityTest.settle, which idles the main looper with 25 ms sleeps for at most 200
 * rounds and returns without failing if the condition never holds, so the asserts after it carry
 * the check.
 */
package com.quaredex.book.read;

import static com.quaredex.book.read.ReadActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.reader2.BookActivitiesFragment;
import app.reader2.DisplayBookFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.telnetro.readingsystem.base.ReaderView;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's learning activities: the list on the book screen, and an activity's PDF in the reading SDK. */
@RunWith(RobolectricTestRunner.class)
public class LearningActivityTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @After
    public void nextStart() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FreshApp.reset();
    }

    @Test
    public void activityPdfOpensFromTheListAndPagingPastThePreviewOffersASubscription() throws Exception {
        ReadActivity activity = ReadActivityTest.open("101");
        activity.readActivityBinding.bookResources.activitiesSeeAllView.performClick();
        settle(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BookActivitiesFragment));
        // Found by type, not tag; if the settle above ran out without one, get() throws
        // NoSuchElementException here.
        Fragment list = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookActivitiesFragment).findFirst().get();
        RecyclerView rows = ((BookActivitiesFragment) list).bookActivitiesBinding.recyclerView;
        settle(() -> rows.getChildCount() > 0);
        // Waiting for a laid-out row keeps getChildAt(0) from returning null; the first row's view
        // button opens its PDF.
        rows.getChildAt(0).findViewById(R.id.btn_item_book_activity_view).performClick();

        settle(() -> activity.getSupportFragmentManager().findFragmentByTag("DisplayBookActivityFragment") != null);
        DisplayBookFragment pdf = (DisplayBookFragment) activity.getSupportFragmentManager().findFragmentByTag("DisplayBookActivityFragment");
        ReaderView reader = pdf.getReaderView();
        // The wait lets the reader load the PDF before its title and document count are read.
        settle(() -> reader.getAtStart());
        assertEquals("Owl at Moonrise colouring page", pdf.bookActivityBinding.mPageText.getText().toString());
        assertEquals(2, reader.getReaderDocuments().size());

        // Past the preview (a tenth of the page timeline) a reader without a subscription is offered
        // one and put back a page.
        pdf.bookActivityBinding.mNextIcon.performClick();
        settle(() -> activity.getSupportFragmentManager().findFragmentByTag("discountProductUpsellFragment") != null);
        // Repeats the settle condition as an assert, because settle itself never fails on timeout.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("discountProductUpsellFragment") != null);
        // After the offer, the reader is put back a page; this waits for it to reach the start
        // again.
        settle(reader::getAtStart);
        assertTrue(reader.getAtStart());
    }
}
