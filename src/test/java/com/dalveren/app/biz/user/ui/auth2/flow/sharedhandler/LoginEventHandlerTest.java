/*
 * Checks that login failures on the login screen, from a wrong password and from a failure event
 * posted on the network bus, each show a toast and that the wrong password is tracked as a login
 * failure. A correct login then finishes the screen and is tracked under two log tags with the
 * username login option. Tracking is checked by searching the Robolectric log for lines that
 * contain every given fragment.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.ui.auth2.login.LoginView;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen's failures go through its login event handler, which hands them to the
 * presenter (tracked as a login failure, shown as a toast) from every login channel's failure event;
 * a passed login is tracked as a login success with its login option.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEventHandlerTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    /**
     * True when any line under the tag contains all the parts. With no parts given, any line at
     * all counts.
     */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return true;
        }
        return false;
    }

    @Test
    public void loginFailuresGoThroughTheHandlerAndASuccessIsTracked() {
        UserSessionManager.getInstance().setUserId(0L);
        String account = "bob" + System.nanoTime();
        AccountBackend.INSTANCE.signUp(account, "secret-2");
        LoginActivity login = AuthViews.open(LoginActivity.class, null);
        LoginView view = (LoginView) login.getLoginView();

        view.getAccountInput().setText(account);
        view.getPasswordInput().setText("wrong");
        view.getSubmitButton().performClick();
        // The wrong password shows the back end's message as a toast and is tracked with error
        // code 3 and the username option.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("auth_event", "login action_login_fail", "\"error_code\":3", "\"login_option\":\"username\""));

        // A failure posted straight on the network bus reaches the open screen's handler, and its
        // message becomes the toast.
        EventBus.post("GOOGLE_LOGIN_FAIL", new ResponseCommon(7, "google refused", null, null), EventBus.BusType.NETWORK_BUS);
        assertEquals("google refused", ShadowToast.getTextOfLatestToast());
        // A failure leaves the login screen open.
        assertFalse(login.isFinishing());

        view.getPasswordInput().setText("secret-2");
        view.getSubmitButton().performClick();
        // With the right password the screen finishes, and both the event tag and the action tag
        // record the username login.
        assertTrue(login.isFinishing());
        assertTrue(logged("auth_event", "login action_is_login", "\"login_option\":\"username\""));
        assertTrue(logged("auth_action", "login action_login_success", "\"login_option\":\"username\""));
    }
}
