/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;
    private final long expiration;

    GetTokenResult(String token, long expiration) {
        this.token = token;
        this.expiration = expiration;
    }

    public String getToken() { return token; }

    public long getExpirationTimestamp() { return expiration; }
}
