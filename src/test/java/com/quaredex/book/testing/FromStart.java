package com.quaredex.book.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import com.quaredex.book.R;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import com.quaredex.nfxlib.services.ReadService;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as LaunchApp does: the back end up, ReadService's binder given to Robolectric,
 * MainActivity launched, and each activity an earlier one started is launched in turn.
 */
public final class FromStart {
    private FromStart() {}

    /** Launches MainActivity and follows to the screen it routes to (itself for a signed-in user). */
    public static ActivityController<? extends Activity> launch() {
        LocalBackend.start();
        bindReadService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get().isFinishing() ? next(main.get()) : main;
    }

    /** The system hands a bound service's binder to its connection; Robolectric needs it given. */
    private static void bindReadService() {
        Application app = RuntimeEnvironment.getApplication();
        ReadService service = Robolectric.setupService(ReadService.class);
        Intent bind = new Intent(app, ReadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ReadService.class), service.onBind(bind));
    }

    /** Opens the book screen as a book tap does; the launcher configures RevenueCat before any book opens. */
    public static ReadActivity openBook(String uid, boolean wip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!Purchases.isConfigured()) {
            Purchases.setProxyURL(new URL(LocalBackend.start()));
            Purchases.configure(new PurchasesConfiguration.Builder(app, "goog_YOUR_REVENUECAT_API_KEY").build());
        }
        bindReadService();
        Intent intent = new Intent().setClassName(app, ReadActivity.class.getName()).putExtra("BOOK_UID", uid).putExtra("PICKS_WINNER", false).putExtra("is_wip", wip);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    /** The activity `from` started last, launched (fails when it started none). */
    public static ActivityController<? extends Activity> next(Activity from) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id under root (a window's or a fragment's) and lets the main looper run. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    /** Opens the main screen's settings tab ("more") and returns its preference screen. */
    public static PreferenceFragmentCompat settings(Activity main) {
        waitUntil(() -> ((MainActivity) main).isInitialized() || main.isFinishing());
        if (main.isFinishing()) throw new AssertionError("main screen left for " + shadowOf(main).getNextStartedActivity());
        click(main.getWindow().getDecorView(), R.id.settingsFragment);
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_main_activity);
        return (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The window of the shown dialog that holds a view with this id (the sign-in options, a confirmation). */
    public static View dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.getWindow().getDecorView();
        }
        throw new AssertionError("no dialog shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " of " + ShadowDialog.getShownDialogs());
    }

    /** Presses the positive button of the shown alert that asks this message. */
    public static void confirm(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView asked = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (asked != null && message.contentEquals(asked.getText())) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no dialog asks " + message);
    }

    /** The EditText with this id under root, or the first one inside it (a labelled field). */
    public static EditText field(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof EditText ? (EditText) view : view.findViewById(R.id.tiet_labeled_edit_text_input);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A link tapped outside the app: the activity the system picks by the manifest's filters (the main screen), launched; returns the `screen` it starts. */
    public static Intent linkOpens(String link, Class<?> screen) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo picked = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        if (!MainActivity.class.getName().equals(picked.name)) throw new AssertionError(link + " opens " + picked.name);
        Robolectric.buildActivity(MainActivity.class, view.setClassName(picked.packageName, picked.name)).setup();
        return started(next -> next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()));
    }

    /** The first activity intent started from now on (earlier ones passed over) that is wanted; the clock runs meanwhile. */
    public static Intent started(Predicate<Intent> wanted) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && wanted.test(next)) return next;
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper until done holds (answers from the local back end arrive on other threads). */
    public static void waitUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
