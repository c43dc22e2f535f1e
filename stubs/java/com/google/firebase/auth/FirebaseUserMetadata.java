/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long created;

    FirebaseUserMetadata(long created) { this.created = created; }

    public long getCreationTimestamp() { return created; }
}
