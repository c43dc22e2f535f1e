/* Stand-in for Firebase Authentication (not served here): the signed-in account. */
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private String displayName;
    private final boolean anonymous;
    private final FirebaseUserMetadata metadata;

    FirebaseUser(String uid, String email, String displayName, boolean anonymous, long created) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.anonymous = anonymous;
        this.metadata = new FirebaseUserMetadata(created);
    }

    public String getUid() { return uid; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public boolean isAnonymous() { return anonymous; }

    public FirebaseUserMetadata getMetadata() { return metadata; }

    /** An opaque token naming this uid, good for an hour; the local back end reads the uid from it. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        String body = "{\"uid\":\"" + uid + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + ",\"anonymous\":" + anonymous + "}";
        String token = "stub." + Base64.encodeToString(body.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        String provider = anonymous ? "anonymous" : email == null ? "custom" : "password";
        return Tasks.forResult(new GetTokenResult(token, Collections.singletonMap("firebase", Collections.singletonMap("sign_in_provider", provider))));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) displayName = request.displayName;
        FirebaseAuth.save(this);
        return Tasks.forResult(null);
    }

    /** Deletes this account from the device's store and signs it out. */
    public Task<Void> delete() {
        FirebaseAuth.delete(this);
        return Tasks.forResult(null);
    }

    /** Turns an anonymous user into a provider account with the same uid. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        FirebaseUser linked = new FirebaseUser(uid, credential.email != null ? credential.email : email, displayName, false, metadata.getCreationTimestamp());
        return FirebaseAuth.getInstance().signedIn(linked);
    }
}
