/*
 * Opens the relogin page through LoginIntentFactory for an account the store remembers. It then
 * checks the refused-password path, the retry button, the other-methods section, a successful
 * relogin, and the switch to the plain login screen. State lives in the shared session manager,
 * the account store and the singleton back end, and the @After log-out resets the session between
 * tests.
 */
package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.util.client.LoginIntentFactory;
import com.dalveren.navigator.routing.AppRL;

import static com.dalveren.app.biz.user.ui.auth2.AuthViews.clickText;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * With an account logged in on this device before, a route needing a session opens the relogin page of
 * that account: a refused password can be retried, the right one logs it in; "another account" goes to the
 * login page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginActivityTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    @Test
    public void reloginLogsTheLastAccountBackInAndLeadsToAnotherAccount() {
        // Starts logged out, so the factory has a reason to send the route to a login screen.
        UserSessionManager.getInstance().setUserId(0L);
        String account = "carol" + System.nanoTime();
        long userId = AccountBackend.INSTANCE.signUp(account, "pw-3").getResponse().userid;
        // With the account's login data stored, the factory chooses the relogin activity rather
        // than the login one, as checked below.
        UserServiceLocator.getAppComponent().getAccountStore().addLoginData(new UserLoginData(userId, null, account));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = LoginIntentFactory.create(host, new AppRL("rn/CART"), null, false);
        assertEquals(ReloginActivity.class.getName(), intent.getComponent().getClassName());

        ReloginActivity relogin = AuthViews.open(ReloginActivity.class, intent);
        ReloginView view = (ReloginView) relogin.getLoginView();
        // The page prefills the stored account's login id, so only the password is typed.
        assertEquals(account, view.binding.tvLoginId.getText().toString());
        view.binding.passwordField.setText("nope");
        view.binding.btnLogin.performClick();
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // The retry button appears only after a refusal.
        assertEquals(View.VISIBLE, view.binding.btnRetry.getVisibility());
        // The toast count is compared instead of the text, because a retry may repeat the same
        // message; exactly one new toast must appear.
        int toasts = ShadowToast.shownToastCount();
        view.binding.btnRetry.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(relogin.isFinishing());

        // The other-methods section stays hidden until its text is clicked.
        assertEquals(View.GONE, view.binding.layoutOtherMethods.getVisibility());
        clickText(view, "Other login methods");
        assertEquals(View.VISIBLE, view.binding.layoutOtherMethods.getVisibility());

        view.binding.passwordField.setText("pw-3");
        view.binding.btnLogin.performClick();
        // The right password finishes the relogin and restores the account's own id in the
        // session.
        assertTrue(relogin.isFinishing());
        assertEquals(userId, UserSessionManager.getInstance().getUserId());

        // A second relogin is opened from the same intent to test the other-account link on its
        // own.
        ReloginActivity other = AuthViews.open(ReloginActivity.class, intent);
        clickText(other.getLoginView(), "Log in with another account");
        // That link starts the plain login activity and finishes the relogin page, so both screens
        // are never left open together.
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
