/*
 * Drives LoginActivity through its data binding. A number is typed and the button tapped to ask
 * for a code; the code is read from the latest "SMS" log line, typed into the code field, and the
 * same button then verifies it. Server answers are awaited with waitFor. Two tests aim
 * RetrofitSource at a local HttpServer: they first clear its cached instance so the new address
 * property is read, and in finally they set the property back so later tests reach the shared
 * server.
 */
package com.ds.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.databinding.MerchantAcqActivityLoginBinding;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    private LoginActivity activity;
    private MerchantAcqActivityLoginBinding binding;

    private void open() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // The binding is taken from the content view's first child, the layout root the activity
        // inflated.
        binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private void askForCode(String number) {
        binding.loginNumberText.setText(number);
        binding.buttonLogin.performClick();
    }

    /**
     * Takes the six digits before " is your" in the newest "SMS" log line; it returns null if that
     * line does not match, and throws if nothing was logged.
     */
    private String smsCode() {
        String code = null;
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        Matcher m = Pattern.compile("(\\d{6}) is your").matcher(sms.get(sms.size() - 1).msg);
        if (m.find()) code = m.group(1);
        return code;
    }

    private void codeSent() {
        askForCode(AGENT_PHONE);
        waitFor("the code", () -> binding.loginOtp.getVisibility() == View.VISIBLE);
    }

    @Test
    public void opensAtLoginWithItsNumberFieldAndButton() {
        open();
        assertTrue(isShown(binding.loginNumber));
        assertTrue(isShown(binding.buttonLogin));
        assertEquals(string(R.string.merchant_acq_login_otp_btn), text(binding.buttonLogin));
        assertFalse(isShown(binding.loginOtp));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStoredTokenSkipsLogin() throws Exception {
        loggedIn();
        open();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Five digits are refused on the field itself; no SMS line proves no code was requested.
     * waitFor with true runs the looper once so a request, if made, would have had its turn.
     */
    @Test
    public void aShortNumberIsRefusedWithoutAsking() {
        open();
        askForCode("98765");
        waitFor("nothing", () -> true);
        assertEquals(string(R.string.merchant_acq_login_number_error), binding.loginNumber.getError().toString());
        assertTrue(ShadowLog.getLogsForTag("SMS").isEmpty());
    }

    /**
     * The server refuses an unknown number, and the error lands on the number field while the code
     * field stays hidden.
     */
    @Test
    public void anUnknownNumberIsUnauthorised() {
        open();
        askForCode("9000000000");
        waitFor("403", () -> binding.loginNumber.getError() != null);
        assertEquals(string(R.string.merchant_acq_login_error_unauth), binding.loginNumber.getError().toString());
        assertFalse(isShown(binding.loginOtp));
    }

    /**
     * Failures that are not refusals go to the general error view, and the number field keeps no
     * error.
     */
    private void askWithServerAt(String url) throws Exception {
        clearStatic(RetrofitSource.class, "retrofitSource");
        System.setProperty(RetrofitSource.SERVER_PROPERTY, url);
        open();
        askForCode(AGENT_PHONE);
        waitFor("the error", () -> isShown(binding.loginError));
        assertEquals(string(R.string.merchant_acq_login_error_general), text(binding.loginError));
        assertNull(binding.loginNumber.getError());
    }

    @Test
    public void noServerOrAServerErrorShowsTheGeneralError() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The first address has a bound socket that never speaks HTTP; the second answers every
        // request with 500 and no body.
        try (ServerSocket closed = new ServerSocket(0)) {
            askWithServerAt("http://127.0.0.1:" + closed.getLocalPort() + "/");
            askWithServerAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        } finally {
            failing.stop(0);
            System.setProperty(RetrofitSource.SERVER_PROPERTY, server.getUrl());
        }
    }

    /**
     * The recording server keeps the sign-in body and answers 403; the JSON "password" must equal
     * the system property set just before.
     */
    @Test
    public void theSignInSendsThePasswordOfItsSetting() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer recording = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recording.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        recording.start();
        System.setProperty(LoginActivity.PASSWORD_PROPERTY, "set-on-this-machine");
        try {
            clearStatic(RetrofitSource.class, "retrofitSource");
            System.setProperty(RetrofitSource.SERVER_PROPERTY, "http://127.0.0.1:" + recording.getAddress().getPort() + "/");
            open();
            askForCode(AGENT_PHONE);
            waitFor("the sign-in", () -> body.get() != null);
            assertEquals("set-on-this-machine", JsonParser.parseString(body.get()).getAsJsonObject().get("password").getAsString());
        } finally {
            recording.stop(0);
            System.clearProperty(LoginActivity.PASSWORD_PROPERTY);
            System.setProperty(RetrofitSource.SERVER_PROPERTY, server.getUrl());
        }
    }

    @Test
    public void aKnownNumberGetsACode() {
        open();
        codeSent();
        assertEquals(string(R.string.merchant_acq_login_verify_btn), text(binding.buttonLogin));
        assertNotNull(smsCode());
    }

    @Test
    public void theCodeIsChecked() {
        open();
        codeSent();
        // Tapping verify with the code field empty gives the field error before any request.
        binding.buttonLogin.performClick();
        assertEquals(string(R.string.merchant_acq_login_otp_error), binding.loginOtp.getError().toString());

        String code = smsCode();
        // Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        binding.loginOtpText.setText(code.equals("000000") ? "111111" : "000000");
        binding.buttonLogin.performClick();
        waitFor("the wrong code", () -> isShown(binding.loginError));
        assertEquals(string(R.string.merchant_acq_login_error_otp_wrong), text(binding.loginError));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRightCodeLogsIn() {
        open();
        codeSent();
        binding.loginOtpText.setText(smsCode());
        binding.buttonLogin.performClick();
        waitFor("MainActivity", () -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = PreferenceManager.getDefaultSharedPreferences(activity).getString("userToken", null);
        // The stored token must be one the server issued, in three dot-separated parts, stored
        // with the agent's id.
        assertEquals(3, token.split("\\.").length);
        assertEquals(AGENT_ID, PreferenceManager.getDefaultSharedPreferences(activity).getInt("userId", -1));
    }

    @Test
    public void theSmsFillsTheCode() {
        open();
        codeSent();
        Bundle extras = new Bundle();
        // Builds the broadcast SmsRetriever sends on success; the idle delivers it, and the
        // activity fills in the six digits from the message.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, smsCode() + " is your verification code.");
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        idle();
        assertEquals(smsCode(), text(binding.loginOtpText));
    }

    @Test
    public void withNoCodeAfterAMinuteItOffersToSendAgain() {
        open();
        codeSent();
        assertFalse(isShown(binding.loginNoOtp));
        // Sixty seconds of looper time make the resend link appear; tapping it logs a second SMS
        // and hides the link again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(isShown(binding.loginNoOtp));

        binding.loginNoOtp.performClick();
        waitFor("a new code", () -> ShadowLog.getLogsForTag("SMS").size() == 2);
        assertFalse(isShown(binding.loginNoOtp));
    }
}
