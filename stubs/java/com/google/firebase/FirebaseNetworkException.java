/* Stand-in for Firebase's FirebaseNetworkException (firebase-common, not served here): a call that
 * could not reach the service. */
package com.google.firebase;

public class FirebaseNetworkException extends RuntimeException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
