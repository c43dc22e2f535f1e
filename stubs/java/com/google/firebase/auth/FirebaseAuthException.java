/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

/**
 * Unchecked here, unlike Firebase, where it extends the checked FirebaseException.
 */
public class FirebaseAuthException extends RuntimeException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
