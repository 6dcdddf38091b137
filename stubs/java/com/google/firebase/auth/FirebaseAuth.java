// Stand-in for Firebase Authentication (firebase-auth): signs in only with the code that
// PhoneAuthProvider made for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    final Map<String, String> codes = new ConcurrentHashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The task is already finished when it is returned, unlike Firebase, whose sign-in waits on
     * its server.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String code = codes.get(credential.verificationId);
        if (code == null || !code.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid."));
        }
        codes.remove(credential.verificationId);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
