package com.quaredex.book.testing;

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

/**
 * Signs a user in before a screen is launched, as the app's e-mail sign-up does: an account in
 * the Firebase Auth stand-in, then User takes up the signed-in user. user() also picks a role at
 * the back end as post-login onboarding's role step does, so MainActivity goes from
 * setupSignedInUser to the main screens; user(null) leaves the role unpicked (onboarding follows).
 * The stand-in's instance outlives a test's Application, so an earlier user is signed out first.
 */
public final class SignedIn {
    public static final String EMAIL = "reader@example.com";
    public static final String PASSWORD = "secret-words";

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
        if (role != null) {
            HttpURLConnection put = (HttpURLConnection) new URL(LocalBackend.start() + "/user/userRole").openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.setRequestProperty("Authorization", "Bearer " + user.getIdToken(false).getResult().getToken());
            try (OutputStream out = put.getOutputStream()) {
                out.write(("{\"userRole\":\"" + role + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            if (put.getResponseCode() != 200) throw new IllegalStateException("role not taken: " + put.getResponseCode());
        }
        return user;
    }
}
