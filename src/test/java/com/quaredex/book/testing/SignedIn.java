package com.quaredex.book.testing;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quaredex.book.data.db.User;

/**
 * Signs a user in before a screen is launched, as the app's e-mail sign-up does: an account in
 * the Firebase Auth stand-in, then User takes up the signed-in user. MainActivity then starts on
 * setupSignedInUser. The stand-in's instance outlives a test's Application, so an earlier user is
 * signed out first.
 */
public final class SignedIn {
    public static final String EMAIL = "reader@example.com";
    public static final String PASSWORD = "secret-words";

    private SignedIn() {}

    public static FirebaseUser user() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        Task<AuthResult> made = auth.createUserWithEmailAndPassword(EMAIL, PASSWORD);
        if (!made.isSuccessful()) auth.signInWithEmailAndPassword(EMAIL, PASSWORD);
        User.INSTANCE.initializeWithFirebaseAuthUser();
        return auth.getCurrentUser();
    }
}
