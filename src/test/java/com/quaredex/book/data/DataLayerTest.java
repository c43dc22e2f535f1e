package com.quaredex.book.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.Book;
import com.quaredex.book.data.db.Collection;
import com.quaredex.book.data.db.ContentItem;
import com.quaredex.book.data.db.Favorite;
import com.quaredex.book.data.db.NfxMediaContentItem;
import com.quaredex.book.data.db.User;
import com.quaredex.book.data.db.repositories.CollectionRepository;
import com.quaredex.book.data.db.repositories.LayoutContentRepository;
import com.quaredex.book.data.db.repositories.NfxMediaRepository;
import com.quaredex.book.data.db.repositories.UserRepository;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The repositories as the screens use them, answered by the database stand-in and the local back end. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context app;

    @org.junit.BeforeClass
    public static void freshStart() throws Exception {
        com.quaredex.book.testing.FreshApp.reset();
    }

    @org.junit.After
    public void freshForNext() throws Exception {
        com.quaredex.book.testing.FreshApp.reset();
    }

    @Before
    public void online() {
        LocalBackend.start();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper until value is there (the back end answers on other threads). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    @Test
    public void homeLayoutBookAndCollectionComeFromTheStandIns() throws Exception {
        User.INSTANCE.initializeWithFirebaseAuthUser();
        LiveData<List<ContentItem>> home = LayoutContentRepository.INSTANCE.getHomeLayoutContent(app);
        home.observeForever(rows -> { }); // as the home screen does; the list is built for observers
        List<ContentItem> rows = await(() -> home.getValue() == null || home.getValue().isEmpty() ? null : home.getValue());
        List<String> titles = new ArrayList<>();
        for (ContentItem row : rows) titles.add(row.getTitle());
        assertEquals(List.of("Animal Friends", "Evening Shelf"), titles);

        AtomicReference<Book> book = new AtomicReference<>();
        NfxMediaRepository.INSTANCE.getBook("book-owl", false, b -> { book.set(b); return kotlin.Unit.INSTANCE; });
        assertEquals("Owl at Moonrise", await(book::get).getTitle());
        assertEquals(9, book.get().getPrinetixData().getCorpus().size());

        AtomicReference<Collection> night = new AtomicReference<>();
        CollectionRepository.INSTANCE.fetchCollection("col-night", c -> { night.set(c); return kotlin.Unit.INSTANCE; });
        List<String> items = new ArrayList<>();
        for (NfxMediaContentItem item : await(night::get).getNfxMediaContentItems()) items.add(item.getTitle());
        items.sort(null);
        assertEquals(List.of("Owl at Moonrise", "The Sleepy Bear Says Good Night"), items);
    }

    @Test
    public void favouriteIsStoredAndReadBack() throws Exception {
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("reader@example.com", "secret-words");
        User.INSTANCE.initializeWithFirebaseAuthUser();
        // As the reading screen adds a favourite: a pushed key under the user's favorites.
        FirebaseDatabase.getInstance().getReference().child("users").child(User.INSTANCE.favoritesId()).child("favorites")
                .push().setValue(new Favorite("book-fox", "book", 1765400000));

        LiveData<Map<String, Favorite>> favorites = UserRepository.INSTANCE.getFavorites();
        Map<String, Favorite> read = await(() -> favorites.getValue() == null || favorites.getValue().isEmpty() ? null : favorites.getValue());
        assertEquals(1, read.size());
        Favorite favorite = read.values().iterator().next();
        assertEquals("book-fox", favorite.getId());
        assertTrue(User.INSTANCE.getFavorites().containsValue(favorite));
    }
}
