/* Stand-in for Firebase's network error (firebase-common, not served here): what a Firebase call fails with offline. */
package com.google.firebase;

public class FirebaseNetworkException extends RuntimeException {
    public FirebaseNetworkException(String message) { super(message); }
}
