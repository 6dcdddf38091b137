/*
 * Signs a merchant in by phone: the backend must accept the number, then a one-time code must be
 * confirmed, then the backend is asked again for the session token. prepareOtp validates the typed
 * number and calls the backend's signIn, and only a successful reply lets sendOtp start Firebase
 * phone verification. PhoneCallback stores the verification id and switches the screen to code
 * entry. The typed or SMS-filled code, or Firebase's own automatic credential, goes through
 * verifyOtp; on success onOtpVerified calls signIn again, and onAllLoginComplete stores the token
 * and user id before opening MainActivity. isOtpSent, phoneNumber and otpVerificationId carry the
 * state between these asynchronous callbacks.
 */
package com.ds.merchant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.user.UserReq;
import com.ds.merchant.data.api.user.UserResp;
import com.ds.merchant.databinding.MerchantAcqActivityLoginBinding;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
  /**
   * Bundle keys under which onSaveInstanceState keeps the number and the code-sent flag, so
   * onRestoreInstanceState can restart verification.
   */
  private static final String KEY_PHONE = "PHONE";
  private static final String KEY_IS_OTP_SENT = "isOtpSent";
  /**
   * The sign-in password is a setting of the machine, the system property merchant.password, and
   * is not kept in the app.
   */
  static final String PASSWORD_PROPERTY = "merchant.password";

  /**
   * Rebuilt by setPhoneOptions from the current phoneNumber before each verifyPhoneNumber call.
   */
  private PhoneAuthOptions phoneAuthOptions;

  /**
   * Digits typed in the number field, set only once they pass the length check in prepareOtp and
   * null otherwise; the fixed "+91" prefix is added only in setPhoneOptions.
   */
  private String phoneNumber;
  /**
   * Id from Firebase's onCodeSent that is paired with the typed code in prepareVerifyOtp; while it
   * is null the main button goes back to prepareOtp.
   */
  private String otpVerificationId;

  private MerchantAcqActivityLoginBinding binding;

  /**
   * True from onCodeSent until a failure or a new request; it decides whether the main button
   * verifies a code or requests one, and whether the no-code link resends.
   */
  private boolean isOtpSent;

  /**
   * Receiver for SMS Retriever broadcasts, replaced on each successful retriever start and
   * unregistered in onDestroy.
   */
  private BroadcastReceiver otpReceiver;

  /**
   * Only the delayed no-code prompt is posted here, so removeCallbacksAndMessages(null) on it
   * cancels exactly that prompt.
   */
  private final Handler handler = new Handler();

  /**
   * 60 000 ms, the same as the Firebase verification timeout; after this wait the link for a code
   * that did not arrive appears.
   */
  private static final long NO_OTP_PROMPT_DELAY = 60_000L;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before inflation so a stored token sends the user straight to MainActivity; onCreate
    // still inflates the layout afterwards, because finish() only schedules the close.
    checkLogin();
    binding = MerchantAcqActivityLoginBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Makes hide() leave the loader GONE, so it takes no layout space.
    binding.loginLoader.setVisibilityAfterHide(View.GONE);
    binding.loginLoader.hide();
    // One button serves both steps: with a code sent it checks the code, otherwise it validates
    // the number and starts the backend check.
    binding.setOnButtonClick(v -> {
      if (isOtpSent) prepareVerifyOtp();
      else prepareOtp();
    });
    // With a code sent, the no-code link repeats the whole request from prepareOtp, backend check
    // included; otherwise it just hides itself.
    binding.setOnNoOtp(v -> {
      if (isOtpSent) prepareOtp();
      else binding.setShowNoOtp(false);
    });
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // otpVerificationId is not saved; after a restore it is set again only when onCodeSent fires.
    outState.putBoolean(KEY_IS_OTP_SENT, isOtpSent);
    outState.putString(KEY_PHONE, phoneNumber);
  }

  @Override
  protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    isOtpSent = savedInstanceState.getBoolean(KEY_IS_OTP_SENT);
    // If a code was pending, verification restarts with the restored number, so Firebase sends a
    // new code and onCodeSent delivers a fresh verification id.
    if (isOtpSent) {
      phoneNumber = savedInstanceState.getString(KEY_PHONE);
      setPhoneOptions();
      PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions);
    }
  }

  @Override
  protected void onDestroy() {
    // The null reset keeps a later call from unregistering the same receiver twice.
    if (otpReceiver != null) {
      unregisterReceiver(otpReceiver);
      otpReceiver = null;
    }
    super.onDestroy();
  }

  void setPhoneOptions() {
    // Example: typed 1234567890 becomes +911234567890. The 60 s timeout matches
    // NO_OTP_PROMPT_DELAY, and PhoneCallback receives the results for this activity.
    phoneAuthOptions = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
        .setPhoneNumber("+91" + phoneNumber)
        .setTimeout(60_000L, TimeUnit.MILLISECONDS)
        .setActivity(LoginActivity.this)
        .setCallbacks(new PhoneCallback())
        .build();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // On a finger-down outside the focused text field, clears the focus and closes the keyboard;
    // the event is still dispatched below, so the tapped view also gets it.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (v instanceof TextInputEditText) {
        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect);
        if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
          v.clearFocus();
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  private void prepareOtp() {
    // Resets to the number step first, clearing the code-sent state, errors and any pending
    // no-code prompt, so a resend starts from a clean screen.
    isOtpSent = false;
    binding.setIsOtpSent(false);
    binding.setError(null);
    binding.setShowNoOtp(false);
    handler.removeCallbacksAndMessages(null);
    String number = binding.loginNumberText.getText() == null ? null : binding.loginNumberText.getText().toString();
    // Only the length is checked: 98765 fails and clears phoneNumber, while any input of 10 or
    // more characters goes on.
    if (number == null || number.length() < 10) {
      phoneNumber = null;
      binding.loginNumber.setError(getString(R.string.merchant_acq_login_number_error));
      return;
    }
    phoneNumber = number;
    binding.loginNumber.setError(null);
    // This backend call only checks that the number may sign in; its body is not used, and
    // PrepareOtpResponse decides whether Firebase sends a code.
    RetrofitSource.getInstance().getService()
        .signIn(new UserReq(number, System.getProperty(PASSWORD_PROPERTY)))
        .enqueue(new PrepareOtpResponse());
  }

  private void sendOtp() {
    // A call without an accepted number falls back to prepareOtp, which validates the input again.
    if (phoneNumber == null) {
      prepareOtp();
      return;
    }
    setPhoneOptions();
    PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions);
    // The loader stays up until PhoneCallback reports either a sent code or a failure.
    setIsLoading(true);
  }

  private void setupNoOtp() {
    // Cancelling first keeps a single pending prompt: a resend at 40 s restarts the 60 s wait
    // instead of showing the prompt 20 s later.
    handler.removeCallbacksAndMessages(null);
    // post a delayed runnable which will update `showNoOtp`
    handler.postDelayed(() -> {
      if (binding != null) {
        binding.setShowNoOtp(true);
      }
    }, NO_OTP_PROMPT_DELAY);
  }

  private void prepareVerifyOtp() {
    // No verification id means no code is pending, so the button requests one instead.
    if (otpVerificationId == null) {
      prepareOtp();
      return;
    }
    binding.setError(null);
    // Stops the no-code prompt while a code is being checked.
    handler.removeCallbacksAndMessages(null);
    binding.setShowNoOtp(false);
    String otp = binding.loginOtpText.getText() == null ? null : binding.loginOtpText.getText().toString();
    // Only emptiness is checked here; Firebase judges whether the code is right.
    if (otp == null || otp.isEmpty()) {
      binding.loginOtp.setError(getString(R.string.merchant_acq_login_otp_error));
      return;
    }
    binding.loginOtp.setError(null);
    // Pairs the typed code with the id from onCodeSent; verifyOtp is also reached with Firebase's
    // own credential from onVerificationCompleted.
    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(otpVerificationId, otp);
    setIsLoading(true);
    verifyOtp(credential);
  }

  private void verifyOtp(PhoneAuthCredential credential) {
    // The listener is bound to this activity, so it is dropped if the activity stops before the
    // result arrives.
    FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
      // Firebase success alone does not finish the login; onOtpVerified still has to obtain a
      // backend token.
      if (task.isSuccessful()) {
        onOtpVerified();
      } else {
        // only show wrong otp if binding is non-null
        if (binding != null) {
          binding.setError(getString(R.string.merchant_acq_login_error_otp_wrong));
          setIsLoading(false);
        }
      }
    });
  }

  private void onOtpVerified() {
    // Second backend sign-in, made after the phone is proven. Only a successful reply with a body
    // leads to storing the token; any other reply or a network failure keeps the user on the code
    // step with an error and the loader hidden.
    RetrofitSource.getInstance().getService()
        .signIn(new UserReq(phoneNumber, System.getProperty(PASSWORD_PROPERTY)))
        .enqueue(new Callback<UserResp>() {
          @Override
          public void onResponse(Call<UserResp> call, Response<UserResp> response) {
            if (response.isSuccessful() && response.body() != null) {
              onAllLoginComplete(response.body());
            } else {
              binding.setError(getString(R.string.merchant_acq_login_error_internal));
              setIsLoading(false);
            }
          }

          @Override
          public void onFailure(Call<UserResp> call, Throwable t) {
            binding.setError(getString(R.string.merchant_acq_login_error_general));
            setIsLoading(false);
          }
        });
  }

  /**
   * Result of the first backend check, started from prepareOtp.
   */
  class PrepareOtpResponse implements Callback<UserResp> {
    @Override
    public void onResponse(Call<UserResp> call, Response<UserResp> response) {
      setIsLoading(false);
      // 403 marks a number that may not sign in and flags the number field; any other 2xx reply
      // starts Firebase verification, while other codes and network failures show a general error.
      if (response.code() == 403) {
        binding.loginNumber.setError(getString(R.string.merchant_acq_login_error_unauth));
      } else if (response.isSuccessful()) {
        sendOtp();
      } else {
        binding.setError(getString(R.string.merchant_acq_login_error_general));
      }
    }

    @Override
    public void onFailure(Call<UserResp> call, Throwable t) {
      binding.setError(getString(R.string.merchant_acq_login_error_general));
      setIsLoading(false);
    }
  }

  /**
   * Keeps the binding's loading flag and the visible loader in step.
   */
  private void setIsLoading(boolean isLoading) {
    binding.setIsLoading(isLoading);
    if (isLoading) {
      binding.loginLoader.show();
    } else {
      binding.loginLoader.hide();
    }
  }

  /**
   * Receives Firebase phone-verification events for the options built in setPhoneOptions.
   */
  class PhoneCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
      // Firebase verified the phone without the typed code, so no id is kept and the supplied
      // credential goes straight to verifyOtp.
      otpVerificationId = null;
      verifyOtp(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
      // State is reset before the binding check, so the next button press requests a new code even
      // when there is no UI to update.
      isOtpSent = false;
      handler.removeCallbacksAndMessages(null);
      otpVerificationId = null;
      if (binding == null) return;
      setIsLoading(false);
      binding.setIsOtpSent(false);
      binding.setShowNoOtp(false);
      if (e instanceof FirebaseAuthInvalidCredentialsException) {
        binding.setError(getString(R.string.merchant_acq_login_error_otp_unauth));
      } else if (e instanceof FirebaseTooManyRequestsException) {
        // Both cases use the same exception type, so the message text chooses between the
        // blocked-device error and the quota error.
        if ("We have blocked all requests from this device due to unusual activity. Try again later.".equals(e.getLocalizedMessage())) {
          binding.setError(getString(R.string.merchant_acq_login_error_otp_blocked));
        } else {
          binding.setError(getString(R.string.merchant_acq_login_error_otp_quota));
        }
      } else {
        binding.setError(getString(R.string.merchant_acq_login_error_general));
      }
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
      // Starts SMS listening before switching to code entry, then schedules the no-code prompt.
      listenForAutoOtp();
      LoginActivity.this.otpVerificationId = verificationId;
      LoginActivity.this.isOtpSent = true;
      LoginActivity.this.setIsLoading(false);
      binding.setIsOtpSent(true);
      setupNoOtp();
    }
  }

  private void listenForAutoOtp() {
    // The broadcast receiver is registered only once the retriever has started successfully.
    SmsRetrieverClient client = SmsRetriever.getClient(this);
    Task<Void> task = client.startSmsRetriever();
    task.addOnSuccessListener(aVoid -> {
      // finally start listener
      if (otpReceiver != null) {
        unregisterReceiver(otpReceiver);
      }
      otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status)extras.get(SmsRetriever.EXTRA_STATUS);
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
              // Get SMS message contents
              String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
              // Takes the first run of digits in the message: "Code 482913 for login" fills in
              // 482913. The code is only typed into the field; the user still presses the button
              // to verify it.
              Pattern p = Pattern.compile("(\\d+)");
              Matcher m = p.matcher(message);
              if (m.find() && binding != null) {
                binding.loginOtpText.setText(m.group(1));
              }
            }
          }
        }
      };
      IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
      registerReceiver(otpReceiver, intentFilter);
    });
  }

  private void onAllLoginComplete(UserResp resp) {
    // The token is stored under userToken, which checkLogin and User read. apply writes to disk
    // asynchronously but updates the in-memory preferences at once, so MainActivity sees the
    // token.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    Editor editor = prefs.edit()
        .putString("userToken", resp.token);
    // userId is added to the same edit, so both values land in one apply.
    saveUserId(editor, resp.token);
    editor.apply();
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  private void saveUserId(Editor editor, String token) {
    // JWT in the format header.payload.signature; the payload holds the user data
    String[] jwtParts = token.split("\\.");
    // Without a payload part, nothing more is stored and userId stays unset.
    if (jwtParts.length < 2 || jwtParts[1] == null) return;
    // Uses the URL-safe alphabet; an empty result returns without storing an id.
    byte[] tokenPayloadBytes = Base64.decode(jwtParts[1], Base64.URL_SAFE);
    if (tokenPayloadBytes.length == 0) return;
    String tokenPayload = new String(tokenPayloadBytes, StandardCharsets.UTF_8);
    Gson gson = new Gson();
    // Gson maps the JSON id field onto UserTokenData.id and ignores payload fields that are not
    // declared there.
    UserTokenData tokenData = gson.fromJson(tokenPayload, UserTokenData.class);
    editor.putInt("userId", tokenData.id);
  }

  private void checkLogin() {
    // A stored token alone counts as logged in; it is not checked against the server here.
    String token = PreferenceManager.getDefaultSharedPreferences(this).getString("userToken", null);
    if (token != null) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }

  /**
   * Shape of the token payload that saveUserId reads; only id is used here.
   */
  public static class UserTokenData {
    public int id;
    public String firstName;
    public String lastName;
  }
}
