package com.dalveren.app.biz.user.ui.auth2.signup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.login.LoginView;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam;
import com.dalveren.navigator.NavigationPath;
import com.google.gson.JsonObject;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The user routes "SIGNUP" and "PHONE_REGISTRATION" open the sign-up screen through the app navigator (the
 * web page's data as its navigation param); signing up creates the account and logs it in, and an
 * account name already taken is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    @Test
    public void phoneRegistrationRouteOpensSignUpWhichCreatesAndLogsInTheAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserServiceLocator.INSTANCE.getNavigator().push(host, NavigationPath.of("n/SIGNUP"), null, null);
        assertEquals(SignUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        JsonObject data = new JsonObject();
        data.addProperty("acquisitionSource", "ads");
        data.addProperty("isFromSignInPage", true);
        data.addProperty("fromSource", "web_banner");
        UserServiceLocator.INSTANCE.getNavigator().push(host, NavigationPath.of("n/PHONE_REGISTRATION"), data, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SignUpActivity signUp = AuthViews.open(SignUpActivity.class, intent);
        LoginNavParam param = signUp.getNavParam();
        assertEquals("ads", param.getAcquisitionSource());
        assertTrue(param.isFromSignInPage());
        assertEquals("web_banner", param.getFromSource());

        String account = "new" + System.nanoTime();
        LoginView view = (LoginView) signUp.getLoginView();
        view.getAccountInput().setText(account);
        view.getPasswordInput().setText("pw-2");
        view.getSubmitButton().performClick();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        long userId = UserSessionManager.getInstance().getUserId();
        assertTrue(userId != 0L);

        SignUpActivity again = AuthViews.open(SignUpActivity.class, intent);
        LoginView againView = (LoginView) again.getLoginView();
        againView.getAccountInput().setText(account);
        againView.getPasswordInput().setText("other");
        againView.getSubmitButton().performClick();
        assertEquals("account exists", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
    }
}
