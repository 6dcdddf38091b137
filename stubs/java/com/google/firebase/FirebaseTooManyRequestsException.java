// Stand-in for Firebase (firebase-common). The stand-in never sets a quota, so nothing throws it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
