/*
 * Takes a phone-number account through the dynamic relogin page, from picking a code channel to
 * finishing the relogin. Setup signs the account up on the shared back end and records it in the
 * account store as logged in before, which is what makes the relogin activity show this page. The
 * test reads the code the back end recorded as sent, so it can type both a wrong code and the
 * right one. The OTP page submits once the field holds the code, with no button press.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import static com.dalveren.app.biz.user.ui.auth2.AuthViews.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.login.relogin.ReloginActivity;
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseFragment;
import com.dalveren.app.biz.user.util.client.LoginIntentFactory;
import com.dalveren.navigator.routing.AppRL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An account signed up with a phone number gets the dynamic relogin page: its first code channel (SMS) is
 * the page's own button, the others are in the other-methods sheet; a channel picked sends the code there
 * and the OTP page's code logs the account back in.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLoginFragmentTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    @Test
    public void aPhoneAccountReloginsWithACodeOverTheChannelPicked() {
        // Starts logged out so the relogin screen has a session to restore.
        UserSessionManager.getInstance().setUserId(0L);
        // A digit-only name makes the account phone-like, and the nanoTime suffix keeps it unique
        // on the shared back end.
        String account = "0812" + System.nanoTime();
        long userId = AccountBackend.INSTANCE.signUp(account, "pw").getResponse().userid;
        // Recording prior login data is what makes the relogin page know the account id it shows.
        UserServiceLocator.getAppComponent().getAccountStore().addLoginData(new UserLoginData(userId, null, account));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = LoginIntentFactory.create(host, new AppRL("rn/CART"), null, false);

        ReloginActivity relogin = AuthViews.open(ReloginActivity.class, intent);
        // For this phone account the relogin activity's login view is the dynamic fragment.
        DynamicLoginFragment page = (DynamicLoginFragment) relogin.getLoginView();
        assertEquals(account, page.getTvLoginId().getText().toString());
        assertEquals("Continue: Log in with SMS code", page.getBtnLoginWith().getText().toString());

        clickText(page, "Other login methods");
        assertEquals(View.VISIBLE, page.getLayoutOtherMethods().getVisibility());
        // The sheet lists the channels other than the first one, which already sits on the page's
        // own button.
        assertEquals(2, page.getLayoutOtherMethods().getChildCount());
        TextView whatsapp = (TextView) page.getLayoutOtherMethods().getChildAt(1);
        assertEquals("Log in with WhatsApp (code)", whatsapp.getText().toString());
        whatsapp.performClick();
        // The back end remembers the channel and code of the last login code sent, which lets the
        // test check the channel and type the real code.
        AccountBackend.SentCode sent = AccountBackend.INSTANCE.lastLoginCodeSentTo(account);
        assertEquals(UserOtpChannel.WHATSAPP_OTP.getOtpChannel(), sent.getChannel());

        OtpBaseFragment otp = page.getOtpPage();
        assertEquals("Enter the 6-digit code sent by WhatsApp to", otp.getBinding().tvTip.getText().toString());
        // Picks a six-digit value that always differs from the sent code: all ones when the code
        // is all zeros, all zeros otherwise.
        otp.getBinding().otpVerificationCode.setText(sent.getCode().equals("000000") ? "111111" : "000000");
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // After a refusal the entry is enabled again, so the code can be retyped without reopening
        // the page.
        assertTrue(otp.getBinding().otpVerificationCode.isEnabled());
        assertFalse(relogin.isFinishing());

        otp.getBinding().otpVerificationCode.setText(sent.getCode());
        assertTrue(relogin.isFinishing());
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
    }
}
