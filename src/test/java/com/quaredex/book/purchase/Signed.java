package com.quaredex.book.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.User;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The seed's reader signed in through the auth stand-in, with the back end up; and a wait that
 * runs the main looper while the back end and the SDKs answer on their own threads. Frames are
 * paused and come as the wait moves the clock on, so an endless animation (a spinner) can't keep
 * the looper busy.
 */
public final class Signed {
    public static final String UID = "made-up-reader";

    private Signed() {}

    public static void in() {
        LocalBackend.start();
        // The system installs Picasso's provider from its manifest before the app starts; Robolectric doesn't.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ShadowChoreographer.setPaused(true);
        FirebaseAuth.getInstance().signInWithCustomToken(UID);
        User.INSTANCE.initializeWithFirebaseAuthUser();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
