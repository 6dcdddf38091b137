// Stand-in for Firebase Authentication (firebase-auth): a completed sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
