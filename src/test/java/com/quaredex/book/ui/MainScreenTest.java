/*
 * Drives MainActivity and CollectionActivity as a signed-in user on a fixed 411 by 2000 dp screen.
 * Before each test the back end is started, the device is readied, a user signs in and a new
 * MainActivity is built; after each test FreshApp.reset runs again. Each test finds a view by its
 * visible text, clicks or taps it, then pumps the main looper with settle. It then reads either
 * the nav controller's current destination or the intent handed to startActivity. The static
 * helpers withText, start and settle are also used by the vote tests.
 */
package com.quaredex.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.quaredex.book.R;
import com.quaredex.book.data.db.repositories.UserRepository;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.testing.Device;
import com.quaredex.book.testing.FreshApp;
import com.quaredex.book.testing.FromStart;
import com.quaredex.book.testing.SignedIn;
import com.quaredex.book.ui.activities.CollectionActivity;
import com.quaredex.book.ui.activities.MainActivity;
import com.quaredex.book.ui.activities.mvvm.ReadActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screens from the launcher with a signed-in user: home rows, taps, tabs, links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MainScreenTest {
    /**
     * A new activity is built for every test in signedInStart, so no test sees another's screen
     * state.
     */
    private MainActivity main;

    @BeforeClass
    public static void freshStart() throws Exception {
        FreshApp.reset();
    }

    @After
    public void freshForNext() throws Exception {
        FreshApp.reset();
    }

    @Before
    public void signedInStart() throws Exception {
        // The back end, device and user are all set up before MainActivity is built, so its first
        // loads already see a signed-in user.
        LocalBackend.start();
        Device.ready();
        SignedIn.user();
        main = start(MainActivity.class, new Intent());
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // in the asynchronous replies those steps asked for.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The back end and the database stand-in answer on other threads: let their replies in. */
    static void settle() throws InterruptedException {
        // Runs 150 rounds: each idle runs every task already posted to the main looper, and each
        // 10 ms sleep lets background threads post more. That is at least 1.5 s of waiting per
        // call.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A finger's tap at the middle of the view, delivered to its window as a touch is. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates. For example, a 100 by 40 view placed at (20, 300)
        // is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view rather than through performClick, so hit-testing and the
        // target's own touch handling run as they would for a finger. The UP event comes 50 ms
        // after the DOWN at the same point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static View withText(View view, String text) {
        // Searches depth first in child order and returns the first match, or null when nothing
        // under the view matches. contentEquals compares the whole CharSequence, so styled or span
        // text still matches as long as its characters are the same.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsTheSeedLayoutRows() {
        View list = main.findViewById(R.id.rv_home_library);
        assertNotNull(withText(list, "Owl at Moonrise"));  // the featured carousel's book
        assertNotNull(withText(list, "Evening Shelf"));    // the shelf's title
    }

    @Test
    public void pullToRefreshShowsANewerLayout() throws Exception {
        // This published layout holds only col-night, so after the refresh the group shelf should
        // be gone and the Bedtime collection shown.
        LocalBackend.publishLayout("publishedLayout", "col-night");
        try {
            pullToRefresh();
            View list = main.findViewById(R.id.rv_home_library);
            assertNull(withText(list, "Evening Shelf"));
            assertNotNull(withText(list, "Bedtime"));
        } finally {
            LocalBackend.publishLayout("publishedLayout", "col-animals", "group-evening");
            pullToRefresh();
        }
        assertNotNull(withText(main.findViewById(R.id.rv_home_library), "Evening Shelf"));
    }

    /** The swipe gesture ends in the layout's refresh listener; Robolectric can't swipe, so it is called. */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_home);
        // This reads the library's private listener field by reflection. If that field name is
        // missing, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
    }

    @Test
    public void groupShelfTitleOpensItsCollections() throws Exception {
        // A real touch is used here because the shelf title is a text view inside a row, and the
        // tap must reach whatever under that point handles it.
        tap(withText(main.findViewById(R.id.rv_home_library), "Evening Shelf")); // a group shelf's title
        settle();
        assertEquals(R.id.nestedCollectionFragment, nav().getCurrentDestination().getId());
        assertNotNull(withText(main.findViewById(R.id.rv_group_collection), "Bedtime"));
    }

    @Test
    public void carouselBookOpensTheReader() {
        View item = withText(main.findViewById(R.id.rv_carousel_view_updated), "Owl at Moonrise");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // The climb above stops at the row's root, the direct child of the RecyclerView, which is
        // the view that performClick is called on.
        item.performClick();
        // Nothing else starts before this, so the next started activity is the one the click asked
        // for: the reader, opened on book 101.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("BOOK_UID"));
    }

    @Test
    public void bottomNavigationOpensEachTab() throws Exception {
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        // Home comes last so the loop ends on the start tab. Each click must leave the nav
        // controller on that tab's destination.
        for (int tab : new int[] {R.id.myLibraryFragment, R.id.searchFragment, R.id.dranoNexFragment, R.id.settingsFragment, R.id.homeFragment}) {
            tabs.findViewById(tab).performClick();
            settle();
            assertEquals(tab, nav().getCurrentDestination().getId());
        }
    }

    @Test
    public void myLibraryHasRecentsFavouritesAndDownloads() throws Exception {
        main.findViewById(R.id.myLibraryFragment).performClick();
        settle();
        TabLayout tabs = main.findViewById(R.id.tl_my_library_pager);
        // Three tabs; index 1 must read Favorites. Selecting tab 2 must move the pager to page 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorites", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(2).select();
        settle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_my_library)).getCurrentItem());
    }

    @Test
    public void recentsShowWhenOneRecentBookIsGone() throws Exception {
        UserRepository.INSTANCE.addToRecentReads("101");
        // Without this pause the two reads could share the same second and not be kept as two
        // separate entries.
        Thread.sleep(1100); // reads are kept by the second
        UserRepository.INSTANCE.addToRecentReads("no-such-book"); // read once, since taken out of the catalogue
        main.findViewById(R.id.myLibraryFragment).performClick();
        settle();
        assertNotNull(withText(main.findViewById(R.id.vp_my_library), "Owl at Moonrise"));
    }

    @Test
    public void collectionLinkOpensTheCollectionScreenAndItsTiles() throws Exception {
        // A VIEW intent whose path ends in the collection id with contentType=collection must
        // route to CollectionActivity, carrying that id as collectionId.
        MainActivity linked = start(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storyapp.example/share/col-night?contentType=collection")));
        Intent next = shadowOf(linked).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("col-night", next.getStringExtra("collectionId"));
        // A link whose app-version parameter isn't a whole number is routed all the same.
        MainActivity versioned = start(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.storyapp.example/share/col-night?contentType=collection&amv=4.2")));
        assertEquals(CollectionActivity.class.getName(), shadowOf(versioned).getNextStartedActivity().getComponent().getClassName());
        // The routed intent itself is reused to start the collection screen, so the screen is
        // checked with exactly the extras routing gave it.
        CollectionActivity collection = start(CollectionActivity.class, next);
        assertEquals("Bedtime", ((TextView) collection.findViewById(R.id.tv_fragment_collection_title)).getText().toString());
        assertEquals("Quiet stories for the night.", ((TextView) collection.findViewById(R.id.tv_collection_description)).getText().toString());
        // isShown is false when the button or any of its parents is not visible.
        assertFalse(collection.findViewById(R.id.btn_collection_create_account).isShown()); // for anonymous readers only
        View item = withText(collection.getWindow().getDecorView(), "Owl at Moonrise");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick(); // a collection tile opens its book as a home tile does
        next = shadowOf(collection).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("BOOK_UID"));

        // The collection's share link, tapped outside the app, opens the collection again.
        collection.findViewById(R.id.iv_fragment_collection_share).performClick();
        // The share goes out as a chooser intent; the link is the EXTRA_TEXT of the intent wrapped
        // inside it under EXTRA_INTENT.
        Intent chooser = FromStart.started(started -> Intent.ACTION_CHOOSER.equals(started.getAction()));
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("col-night", FromStart.linkOpens(link, CollectionActivity.class).getStringExtra("collectionId"));
    }

    private NavController nav() {
        // The controller comes from the nav host fragment's container id inside the main activity.
        return Navigation.findNavController(main, R.id.nav_host_fragment_main_activity);
    }
}
