/* Stand-in for Firebase Authentication (not served here). */
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthException {
    public FirebaseAuthWeakPasswordException(String errorCode, String message) { super(errorCode, message); }
}
