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
import android.app.Instrumentation;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.test.platform.app.InstrumentationRegistry;
import app.callbacks3.ActionHandler;
import app.databinding.ReadControlBaseBinding;
import app.reader2.ReadControlFragment;
import app.speech.AsrStartCoroutineKt;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.R;
import com.quaredex.book.data.db.Book;
import com.quaredex.book.data.db.Favorite;
import com.quaredex.book.data.db.repositories.PrinetixRepository;
import com.quaredex.book.data.db.repositories.UserRepository;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.testing.Tracked;
import com.quaredex.book.ui.MainScreenTest;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.quaredex.nfxlib.data.db.Soundscape;
import com.quaredex.nfxlib.services.ReadService;
import com.segment.analytics.integrations.BasePayload;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import viewmodel.ControlAction;
import viewmodel.DownloadStatus;
import viewmodel.ReadViewModel;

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
        ReadActivity activity = open("101");
        assertEquals("Owl at Moonrise", title(activity));
        controls(activity).ivReadControlPlaybackBtn.performClick();
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> settle(() -> false));
        assertEquals("This application is not authorized to use nfxlib", refused.getMessage());
        assertEquals(Boolean.TRUE, activity.readActivityViewModel.getPrinetixReady().getValue());
    }

    /**
     * The e-book button of a book the free-read limit leaves out (no upsell) starts a session; behind
     * nfxlib's check the recognizer starts on the book's soundscape and the load callback reports, as
     * loadSoundscape does past it. The session plays (after the start chime) and records its media
     * start, naming the e-book button.
     */
    @Test
    public void ebookButtonStartsASessionThatRecordsItsMediaStart() throws Exception {
        ReadActivity activity = open("104", true);
        List<BasePayload> sent = Tracked.payloads(activity);
        MainScreenTest.withText(controls(activity).getRoot(), "E-book").performClick();
        assertEquals(Boolean.TRUE, activity.getTapEnabled().getValue()); // the e-book's tap, not the print book's
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> settle(() -> false));
        assertEquals("This application is not authorized to use nfxlib", refused.getMessage());

        ReadViewModel model = activity.readActivityViewModel;
        Book book = model.getBook();
        ReadService service = activity.getReadService();
        new File(service.getApplicationInfo().dataDir, "asr-bundle-en-us").mkdirs();
        Soundscape soundscape = model.getNfxData().soundscape(book.getId(), PrinetixRepository.Companion.prinetixDirectory(book.getId()), book.getLocale());
        ActionHandler loaded = new ActionHandler(5, activity, new Date());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AsrStartCoroutineKt.asrStartCoroutine(service, soundscape, service,
                code -> { loaded.invoke(code); return Unit.INSTANCE; }, null, c));
        settle(() -> Tracked.event(sent, "media_start") != null);
        assertEquals(ControlAction.PLAY, model.getControlAction().getValue());
        assertEquals("ebook", Tracked.event(sent, "media_start").properties().getString("start_button"));
    }

    /** The favourite button stores the book under the reader's favourites, which the library reads back. */
    @Test
    public void favouriteButtonStoresTheBookForTheLibrary() throws Exception {
        ReadActivity activity = open("102");
        activity.readActivityBinding.favoriteButton.performClick();
        LiveData<Map<String, Favorite>> favorites = UserRepository.INSTANCE.getFavorites();
        settle(() -> favorites.getValue() != null && !favorites.getValue().isEmpty());
        assertEquals("102", favorites.getValue().values().iterator().next().getId());
    }

    /** The share button's link (a work-in-progress book's), tapped outside the app, opens the reader on that book. */
    @Test
    public void shareButtonLinkOpensTheBook() throws Exception {
        ReadActivity activity = open("104", true);
        activity.readActivityBinding.shareButton.performClick();
        Intent chooser = FromStart.started(next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        Intent read = FromStart.linkOpens(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT), ReadActivity.class);
        assertEquals("104", read.getStringExtra("BOOK_UID"));
        assertTrue(read.getBooleanExtra("is_wip", false));
    }

    /** Without the microphone the screen asks for it; given from the settings while the prompt shows, after a second resume, the prompt goes. */
    @Test
    public void micPromptGoesWhenThePermissionIsGivenAfterASecondResume() throws Exception {
        ReadActivity activity = open("102");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        assertFalse(prompt.isShowing());
    }

    /** With the permission given, the Bluetooth button follows an audio device that connects: its word says so. */
    @Test
    public void bluetoothButtonShowsAConnectedAudioDevice() throws Exception {
        ReadActivity activity = open("102");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        TextView bluetooth = controls(activity).tvReadControlBluetoothBtn;
        bluetooth.performClick();
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(speaker).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Service.AUDIO)));
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker));
        String connected = activity.getString(R.string.connected_to_bluetooth);
        settle(() -> connected.contentEquals(bluetooth.getText()));
        assertEquals(connected, bluetooth.getText().toString());
    }

    @Test
    public void downloadThenRemoveChangeTheDownloadState() throws Exception {
        ReadActivity activity = open("102");
        TextView download = controls(activity).tvReadControlDownloadBtn;
        download.performClick();
        settle(() -> Boolean.TRUE.equals(activity.readActivityViewModel.getDownloaded().getValue()));
        assertEquals(activity.getString(R.string.read_start_button_downloaded_label), download.getText().toString());
        assertTrue(PrinetixRepository.Companion.isSoundscapeDownloaded("102"));

        download.performClick();
        Dialog remove = ShadowDialog.getLatestDialog();
        // Only the archive was fetched, no audio unpacked: no "sound settings reset" line.
        assertEquals(View.GONE, remove.findViewById(R.id.tv_alert_dialog_description).getVisibility());
        remove.findViewById(R.id.btn_alert_dialog_positive).performClick();
        settle(() -> Boolean.FALSE.equals(activity.readActivityViewModel.getDownloaded().getValue()));
        assertEquals(activity.getString(R.string.read_start_button_download_label), download.getText().toString());
        assertEquals(DownloadStatus.IDLE, activity.readActivityViewModel.getDownloadStatus().getValue());
        assertFalse(PrinetixRepository.Companion.isSoundscapeDownloaded("102"));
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
