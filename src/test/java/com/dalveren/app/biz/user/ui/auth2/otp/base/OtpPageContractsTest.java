/*
 * Reaches the reset screen's OTP page through its real pages and then calls the page's contract
 * methods directly. The first test checks the channel tip, a refused code, and a verify result
 * that replaces the token, seed and channel. The second test checks the send-error dialog, where
 * Retry sends a new code and Cancel closes the screen. Codes are read back from the shared back
 * end.
 */
package com.dalveren.app.biz.user.ui.auth2.otp.base;

import static com.dalveren.app.biz.user.ui.auth2.AuthViews.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.react.protocol.RnOtpVerifyResult;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.protocol.shop.VcodeActionType;
import com.google.gson.JsonObject;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The reset screen's OTP page through its view contracts: the tip names the channel, a refused code
 * reopens the entry, a verify result sets token, seed and channel, a send error asks to retry.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpPageContractsTest {

    @After
    public void closeScreens() {
        AuthViews.logOut();
    }

    /**
     * Signs the account up, opens the reset screen without an intent, types the account into the
     * first child of the account page and clicks the second. After that the reset screen's current
     * page is the OTP fragment.
     */
    private static OtpBaseFragment openOtpPage(String account) {
        AccountBackend.INSTANCE.signUp(account, "pw");
        ResetPasswordActivity reset = AuthViews.open(ResetPasswordActivity.class, null);
        ViewGroup accountPage = (ViewGroup) reset.getPage();
        ((TextView) accountPage.getChildAt(0)).setText(account);
        accountPage.getChildAt(1).performClick();
        return (OtpBaseFragment) reset.getPage();
    }

    @Test
    public void thePageShowsItsChannelAndTakesRefusalsAndVerifyResults() {
        OtpBaseFragment page = openOtpPage("otp" + System.nanoTime());
        assertEquals("Enter the 6-digit code sent by SMS to", page.getBinding().tvTip.getText().toString());

        // A non-numeric code is refused like a wrong one. The entry is re-enabled and the loading
        // view hidden, so the page returns to input.
        page.getBinding().otpVerificationCode.setText("abcdef");
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getBinding().otpVerificationCode.isEnabled());
        assertEquals(View.GONE, page.getBinding().loadingViewContainer.getVisibility());

        // A verify result with a null seed still sets the seed to an empty string, and the channel
        // comes from the action type's value.
        page.showRnVerifyResult(new RnOtpVerifyResult("token-1", null, VcodeActionType.SEND_TELEGRAM_OTP.getValue()));
        assertEquals("token-1", page.getVerifyToken());
        assertEquals("", page.getVerifySeed());
        assertEquals("Telegram", page.verificationChannel());
        assertEquals("Enter the 6-digit code sent by Telegram to", page.getBinding().tvTip.getText().toString());
    }

    @Test
    public void aSendErrorAsksToRetrySendingOrClosesTheScreen() {
        String account = "otp" + System.nanoTime();
        OtpBaseFragment page = openOtpPage(account);
        // The first code is kept, to show that Retry really sends a new one.
        String first = AccountBackend.INSTANCE.lastCodeSentTo(account);

        JsonObject refusal = new JsonObject();
        refusal.addProperty("err_message", "try later");
        // A send error carrying an err_message opens a dialog that offers Retry and Cancel.
        page.handleSendError(refusal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "Retry");
        // Retry raises the retry count to 1, asks for a fresh code and keeps the screen open.
        assertEquals(1, page.getRetryCount());
        assertNotEquals(first, AccountBackend.INSTANCE.lastCodeSentTo(account));
        assertFalse(page.getActivity().isFinishing());

        page.handleSendError(refusal);
        // Cancel in the same dialog finishes the activity that hosts the page.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertTrue(page.getActivity().isFinishing());
    }
}
