/* Stand-in for Firebase Authentication (not served here): a provider's proof of sign-in. */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;
    final String email;

    AuthCredential(String provider, String idToken, String email) {
        this.provider = provider;
        this.idToken = idToken;
        this.email = email;
    }

    public String getProvider() { return provider; }
}
