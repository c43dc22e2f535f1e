package com.quaredex.book.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quaredex.book.backend.LocalBackend;
import com.quaredex.book.data.db.User;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Signs a user in before a screen is launched, as the app's e-mail sign-up does: an account in
 * the Firebase Auth stand-in, then User takes up the signed-in user. user() also picks a role at
 * the back end (role()) as post-login onboarding's role step does, so MainActivity goes from
 * setupSignedInUser to the main screens; user(null) leaves the role unpicked (onboarding follows).
 * The stand-in's instance outlives a test's Application, so an earlier user is signed out first.
 * seedReader() signs in the database seed's reader instead (the seed holds their data), and until()
 * runs the main looper while the back end and the SDKs answer on their own threads.
 */
public final class SignedIn {
    public static final String EMAIL = "reader@example.com";
    public static final String PASSWORD = "secret-words";
    public static final String SEED_UID = "made-up-reader";

    private SignedIn() {}

    public static FirebaseUser user() throws Exception {
        return user("parent");
    }

    public static FirebaseUser user(String role) throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        Task<AuthResult> made = auth.createUserWithEmailAndPassword(EMAIL, PASSWORD);
        if (!made.isSuccessful()) auth.signInWithEmailAndPassword(EMAIL, PASSWORD);
        User.INSTANCE.initializeWithFirebaseAuthUser();
        FirebaseUser user = auth.getCurrentUser();
        if (role != null) role(user, role);
        return user;
    }

    /** Picks the user's role at the back end, as post-login onboarding's role step does. */
    public static void role(FirebaseUser user, String role) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(LocalBackend.start() + "/user/userRole").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "Bearer " + user.getIdToken(false).getResult().getToken());
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"userRole\":\"" + role + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (put.getResponseCode() != 200) throw new IllegalStateException("role not taken: " + put.getResponseCode());
    }

    /**
     * The seed's reader signed in through the auth stand-in, with the back end up. Frames are paused
     * and come as until() moves the clock on, so an endless animation (a spinner) can't keep the
     * looper busy.
     */
    public static void seedReader() {
        LocalBackend.start();
        // The system installs Picasso's provider from its manifest before the app starts; Robolectric doesn't.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ShadowChoreographer.setPaused(true);
        FirebaseAuth.getInstance().signInWithCustomToken(SEED_UID);
        User.INSTANCE.initializeWithFirebaseAuthUser();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
