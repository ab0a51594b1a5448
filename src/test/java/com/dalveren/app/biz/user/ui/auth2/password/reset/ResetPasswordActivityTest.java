/*
 * Drives the whole reset flow under Robolectric against the in-process AccountBackend: views are
 * filled and clicked directly, and the next activity, the toasts and the main looper are read
 * through shadows. Each run signs up a fresh account. A second login is kept as the other device
 * whose session the checkbox should end.
 */
package com.dalveren.app.biz.user.ui.auth2.password.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseFragment;
import com.dalveren.app.biz.user.databinding.OtpBinding;
import com.dalveren.app.biz.user.databinding.PasswordSetBinding;
import com.dalveren.app.biz.user.ui.auth2.password.set.v0.PasswordSetLayout;

import java.time.Duration;

import static com.dalveren.app.biz.user.ui.auth2.AuthViews.clickText;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen's forgot-password link opens the reset: the account gets a code (the OTP page, whose
 * resend waits out the countdown), a wrong code is refused, the right one (six digits submit at once)
 * leads to the password set page, whose new password the account logs in with afterwards; its ticked
 * log-out box ends the account's login on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @After
    public void closeScreens() {
        // Logs out after each test so that no session or screen carries into the next one.
        AuthViews.logOut();
    }

    @Test
    public void forgotPasswordResetsThePasswordThroughTheCodeSentToTheAccount() {
        // The nanoTime suffix gives each run its own account, so a repeated sign-up cannot clash.
        String account = "bob" + System.nanoTime();
        AccountBackend.INSTANCE.signUp(account, "old-pw");
        // This token stands for the other device; the final assertion checks that it no longer
        // counts as logged in.
        String otherDevice = AccountBackend.INSTANCE.login(account, "old-pw").getToken();
        LoginActivity login = AuthViews.open(LoginActivity.class, null);
        clickText(login.getLoginView(), "Forgot Password?");
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());

        ResetPasswordActivity reset = AuthViews.open(ResetPasswordActivity.class, intent);
        // The first child is taken as the account field and the second as its submit button.
        ViewGroup accountPage = (ViewGroup) reset.getPage();
        ((TextView) accountPage.getChildAt(0)).setText(account);
        accountPage.getChildAt(1).performClick();
        OtpBaseFragment otp = (OtpBaseFragment) reset.getPage();
        OtpBinding binding = otp.getBinding();
        // The code is read straight from the backend rather than from the screen.
        String code = AccountBackend.INSTANCE.lastCodeSentTo(account);
        assertNotNull(code);
        assertEquals(View.GONE, binding.tvResendAction.getVisibility());

        // the resend waits for the countdown, then sends a new code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 seconds of idle main looper lets the countdown end before the resend appears.
        assertEquals(View.VISIBLE, binding.tvResendAction.getVisibility());
        binding.tvResendAction.performClick();
        String resent = AccountBackend.INSTANCE.lastCodeSentTo(account);
        assertEquals(View.GONE, binding.tvResendAction.getVisibility());

        // Any value other than the resent code works; if that code is all zeros, ones are used
        // instead.
        binding.otpVerificationCode.setText(resent.equals("000000") ? "111111" : "000000");
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the same OTP page in place.
        assertTrue(reset.getPage() == otp);

        binding.otpVerificationCode.setText(resent);
        PasswordSetBinding passwordPage = ((PasswordSetLayout) reset.getPage()).getBinding();
        passwordPage.layoutKickOutCheckboxInclude.cbKickOut.setChecked(true);
        passwordPage.customPasswordEditText.setText("new-pw");
        passwordPage.btnContinue.performClick();
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // An errcode of 0 means the new password now logs in.
        assertEquals(0, (int) AccountBackend.INSTANCE.login(account, "new-pw").getResponse().errcode);
        assertFalse(AccountBackend.INSTANCE.isLoggedIn(account, otherDevice));
    }
}
