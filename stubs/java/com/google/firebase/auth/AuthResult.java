/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface that also has getCredential(); this stub is a class
 * without it.
 */
public class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
    }

    public AdditionalUserInfo getAdditionalUserInfo() { return additionalUserInfo; }

    public FirebaseUser getUser() { return user; }
}
