package com.quaredex.book.read;

import static com.quaredex.book.read.ReadActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.crypto.LicenseManager;
import app.ebook.EbookFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.telnetro.readingsystem.base.LicenseEngineEventData;
import com.telnetro.readingsystem.base.ReaderView;
import com.telnetro.readingsystem.listener.OnLicenseEventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The book screen's e-book in the reading SDK, its renderer being the WebView stand-in. The e-book
 * opens once a read-along session runs, and those stop at nfxlib's authorization: behind it the
 * screen's own showEbookFragment opens the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class EbookReaderTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @After
    public void nextStart() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FreshApp.reset();
    }

    private final List<String> refusals = new ArrayList<>();

    /** Runs the looper until done, keeping nfxlib's refusals on the way (going to the start begins the read-along). */
    private void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 5; i++) {
            try {
                settle(done);
                return;
            } catch (IllegalArgumentException e) {
                refusals.add(e.getMessage());
            }
        }
    }

    /** The reader as the screen shows it; its book loads once the looper runs. */
    private static EbookFragment showEbook(ReadActivity activity) {
        activity.showEbookFragment();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (EbookFragment) activity.getSupportFragmentManager().findFragmentByTag("EbookFragment");
    }

    @Test
    public void ebookOpensOnItsFirstPageAndTheArrowsPageThroughTheSpine() throws Exception {
        ReadActivity activity = ReadActivityTest.open("102");
        EbookFragment ebook = showEbook(activity);
        ReaderView reader = ebook.getReaderView();
        until(reader::getAtStart);
        assertEquals(List.of("This application is not authorized to use nfxlib"), refusals);
        View next = ebook.ebookBinding.ivLeftArrow;
        View previous = ebook.ebookBinding.ivBackground;
        assertEquals(2, reader.getReaderDocuments().size());
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        until(reader::getAtEnd);
        assertFalse(reader.getAtStart());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        // A tap on the page hides the bars; a second brings them back, the play bar with them.
        View page = ebook.ebookBinding.readingSystemView.getWebView();
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(tap == 1, ebook.getControlsVisible());
        }
        assertEquals(View.VISIBLE, ebook.ebookBinding.clBottomBar.getVisibility());

        previous.performClick();
        until(reader::getAtStart);
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    /** The licence server refuses the key: the SDK blocks the reading session (the view only after its 30 days). */
    @Test
    public void licenceRefusalBlocksTheReadingSession() throws Exception {
        ReadActivity activity = ReadActivityTest.open("101");
        List<String> events = licenceEvents(showEbook(activity));
        until(() -> !events.isEmpty());
        assertEquals(List.of("blocked INVALID_LICENSE_API_KEY"), events);
        assertFalse(LicenseManager.Companion.getInstance().getBlocked());
    }

    /** An answer bound to another request (other random bytes) is not taken: the session waits, unblocked. */
    @Test
    public void licenceAnswerNotBoundToItsRequestIsNotTaken() throws Exception {
        LocalBackend.answerLicenceUnbound(true);
        try {
            List<String> events = licenceEvents(showEbook(ReadActivityTest.open("101")));
            until(() -> !events.isEmpty());
            assertEquals(List.of("pending"), events);
        } finally {
            LocalBackend.answerLicenceUnbound(false);
        }
    }

    private static List<String> licenceEvents(EbookFragment ebook) {
        List<String> events = new ArrayList<>();
        ebook.getReadingSystemEngine().addOnLicenseEventListener(new OnLicenseEventListener() {
            @Override public void onLicenseReadingSessionBlocked(LicenseEngineEventData data) { events.add("blocked " + data.getReason()); }
            @Override public void onLicenseReadingSessionContinued(LicenseEngineEventData data) {}
            @Override public void onLicenseReadingSessionOffline(LicenseEngineEventData data) {}
            @Override public void onLicenseReadingSessionPending(LicenseEngineEventData data) { events.add("pending"); }
            @Override public void onLicenseReadingSessionStarted(LicenseEngineEventData data) {}
        });
        return events;
    }
}
