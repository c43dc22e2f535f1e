/*
 * Stand-in for Firebase Authentication (not served here). Accounts made by sign-up are kept on the
 * device (SharedPreferences "stub_firebase_auth": e-mail -> uid, salted password hash, name, creation
 * time); sign-in checks the password; anonymous users and custom-token/credential sign-ins get a uid;
 * ID tokens are opaque strings naming the uid. The signed-in user survives restarts like the real one.
 */
package com.google.firebase.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        String uid = prefs().getString("current", null);
        if (uid != null) currentUser = load(uid);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    @SuppressLint("PrivateApi")
    static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("stub_firebase_auth", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = "email:" + email.trim().toLowerCase();
        // No address format check here; Firebase rejects a malformed e-mail with
        // FirebaseAuthInvalidCredentialsException.
        if (prefs().contains(key)) return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        if (password.length() < 6) return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        String salt = UUID.randomUUID().toString();
        FirebaseUser user = new FirebaseUser(newUid(), email.trim(), null, false, System.currentTimeMillis());
        prefs().edit().putString(key, user.getUid() + "\n" + salt + "\n" + hash(salt, password)).apply();
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = prefs().getString("email:" + email.trim().toLowerCase(), null);
        if (stored == null) return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        String[] parts = stored.split("\n");
        if (!parts[2].equals(hash(parts[1], password))) return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        return signedIn(load(parts[0]));
    }

    public Task<AuthResult> signInAnonymously() {
        // Each call makes a new anonymous uid, whereas Firebase returns the anonymous user already
        // signed in.
        return signedIn(new FirebaseUser(newUid(), null, null, true, System.currentTimeMillis()));
    }

    /** The token names the account (its uid); the account is made on first use, as the server would. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        // The token is never verified; Firebase accepts only a validly signed custom token and
        // rejects others with FirebaseAuthInvalidCredentialsException.
        FirebaseUser user = load(token);
        return signedIn(user != null ? user : new FirebaseUser(token, null, null, false, System.currentTimeMillis()));
    }

    /** A provider credential (Google, Apple...) stands for one account per provider id token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = "cred-" + Integer.toHexString(String.valueOf(credential.idToken).hashCode());
        FirebaseUser user = load(uid);
        return signedIn(user != null ? user : new FirebaseUser(uid, credential.email, null, false, System.currentTimeMillis()));
    }

    /** The provider's web page can't be reached here, so the flow ends as a cancelled web sign-in. */
    public Task<AuthResult> startActivityForSignInWithProvider(android.app.Activity activity, OAuthProvider provider) {
        return Tasks.forException(new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user."));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        // Unlike Firebase, no e-mail is sent: the task merely succeeds when the address has an
        // account.
        return prefs().contains("email:" + email.trim().toLowerCase()) ? Tasks.forResult(null)
                : Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
    }

    public void signOut() {
        currentUser = null;
        prefs().edit().remove("current").apply();
    }

    Task<AuthResult> signedIn(FirebaseUser user) {
        boolean isNewUser = load(user.getUid()) == null;
        currentUser = user;
        save(user);
        prefs().edit().putString("current", user.getUid()).apply();
        // The task is already complete when returned, while Firebase's completes later, after a
        // server call.
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(isNewUser)));
    }

    static void save(FirebaseUser user) {
        try {
            JSONObject o = new JSONObject().put("email", user.getEmail()).put("name", user.getDisplayName())
                    .put("anonymous", user.isAnonymous()).put("created", user.getMetadata().getCreationTimestamp());
            prefs().edit().putString("user:" + user.getUid(), o.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void delete(FirebaseUser user) {
        SharedPreferences.Editor edit = prefs().edit().remove("user:" + user.getUid());
        if (user.getEmail() != null) edit.remove("email:" + user.getEmail().trim().toLowerCase());
        edit.apply();
        if (instance != null && instance.currentUser != null && instance.currentUser.getUid().equals(user.getUid())) instance.signOut();
    }

    private static FirebaseUser load(String uid) {
        String json = prefs().getString("user:" + uid, null);
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            return new FirebaseUser(uid, o.optString("email", null), o.optString("name", null), o.optBoolean("anonymous"), o.optLong("created"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String newUid() {
        byte[] b = new byte[21];
        new SecureRandom().nextBytes(b);
        return android.util.Base64.encodeToString(b, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP).substring(0, 28);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
