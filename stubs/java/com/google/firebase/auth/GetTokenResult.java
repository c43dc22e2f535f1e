/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

import java.util.Map;

public class GetTokenResult {
    private final String token;
    private final Map<String, Object> claims;

    GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    public String getToken() { return token; }

    /** The token's claims; "firebase" holds "sign_in_provider" as the real service sets it. */
    public Map<String, Object> getClaims() { return claims; }
}
