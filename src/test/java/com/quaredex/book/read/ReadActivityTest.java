package com.quaredex.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.databinding.ReadControlBaseBinding;
import app.reader2.ReadControlFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.data.db.repositories.PrinetixRepository;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import viewmodel.DownloadStatus;

/**
 * The read-along screen opened as a book tap on home opens it (BOOK_UID, PICKS_WINNER), signed in.
 * Behind nfxlib's authorization check the service is driven directly (ReadServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @After
    public void nextStart() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FreshApp.reset();
    }

    static ReadActivity open(String uid) throws Exception {
        return open(uid, false);
    }

    /** Opens the screen as a book tap does; a work-in-progress book is opened with is_wip. */
    static ReadActivity open(String uid, boolean wip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Device.ready();
        SignedIn.user();
        ReadActivity activity = FromStart.openBook(uid, wip);
        settle(() -> activity.readActivityViewModel.getUiEvent().getValue() != null);
        return activity;
    }

    /** Runs the main looper while the stand-ins answer from their own threads. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The play/download controls as the screen wires them (its control fragment's binding). */
    private static ReadControlBaseBinding controls(ReadActivity activity) {
        return ((ReadControlFragment) activity.getSupportFragmentManager().getFragments().get(0)).readControlBinding;
    }

    private static String title(ReadActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_read_activity_book_title)).getText().toString();
    }

    @Test
    public void playLoadsTheSoundscapeAndStopsAtNfxlibsAuthorization() throws Exception {
        ReadActivity activity = open("book-owl");
        assertEquals("Owl at Moonrise", title(activity));
        controls(activity).ivReadControlPlaybackBtn.performClick();
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> settle(() -> false));
        assertEquals("This application is not authorized to use nfxlib", refused.getMessage());
        assertEquals(Boolean.TRUE, activity.readActivityViewModel.getPrinetixReady().getValue());
    }

    @Test
    public void downloadThenRemoveChangeTheDownloadState() throws Exception {
        ReadActivity activity = open("book-fox");
        TextView download = controls(activity).tvReadControlDownloadBtn;
        download.performClick();
        settle(() -> Boolean.TRUE.equals(activity.readActivityViewModel.getDownloaded().getValue()));
        assertEquals(activity.getString(R.string.read_start_button_downloaded_label), download.getText().toString());
        assertTrue(PrinetixRepository.Companion.isSoundscapeDownloaded("book-fox"));

        download.performClick();
        Dialog remove = ShadowDialog.getLatestDialog();
        // Only the archive was fetched, no audio unpacked: no "sound settings reset" line.
        assertEquals(View.GONE, remove.findViewById(R.id.tv_alert_dialog_description).getVisibility());
        remove.findViewById(R.id.btn_alert_dialog_positive).performClick();
        settle(() -> Boolean.FALSE.equals(activity.readActivityViewModel.getDownloaded().getValue()));
        assertEquals(activity.getString(R.string.read_start_button_download_label), download.getText().toString());
        assertEquals(DownloadStatus.IDLE, activity.readActivityViewModel.getDownloadStatus().getValue());
        assertFalse(PrinetixRepository.Companion.isSoundscapeDownloaded("book-fox"));
    }

    /** The repository answers an unknown id with an empty Book: nothing to show, no soundscape to load. */
    @Test
    public void unknownBookOpensEmptyAndPlayLoadsNothing() throws Exception {
        ReadActivity activity = open("no-such-book");
        assertEquals("", activity.readActivityViewModel.getBook().getId());
        assertEquals("", title(activity));
        controls(activity).ivReadControlPlaybackBtn.performClick();
        settle(() -> false);
        assertNull(activity.readActivityViewModel.getPrinetixReady().getValue());
        assertFalse(activity.isFinishing());
    }
}
