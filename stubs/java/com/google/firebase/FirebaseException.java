// Stand-in for Firebase (firebase-common), a sign-in service that cannot be reached here.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
