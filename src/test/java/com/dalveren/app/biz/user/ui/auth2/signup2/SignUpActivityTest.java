/*
 * Opens the sign-up screen through the app navigator's "SIGNUP" and "PHONE_REGISTRATION" routes.
 * Data pushed with the route becomes the screen's navigation param. The test enters phone numbers
 * into the phone stub and checks that an invalid one is refused, a valid one creates and logs in
 * the account, and the same number is refused a second time. The resulting user id is read from
 * the shared session manager, which the @After log-out resets.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.service.UserServiceLocator;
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
 * web page's data as its navigation param); the phone stub stands in the account input's place: a number
 * that is not valid for the app's region is refused on the page, a valid one creates the account and logs it
 * in, and a number already signed up is refused.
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
        // Navigation is observed only as the activity started on the host's shadow.
        UserServiceLocator.INSTANCE.getNavigator().push(host, NavigationPath.of("n/SIGNUP"), null, null);
        assertEquals(SignUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        JsonObject data = new JsonObject();
        data.addProperty("acquisitionSource", "ads");
        data.addProperty("isFromSignInPage", true);
        data.addProperty("fromSource", "web_banner");
        // The JSON object pushed with the route becomes the sign-up screen's LoginNavParam, field
        // by field.
        UserServiceLocator.INSTANCE.getNavigator().push(host, NavigationPath.of("n/PHONE_REGISTRATION"), data, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SignUpActivity signUp = AuthViews.open(SignUpActivity.class, intent);
        LoginNavParam param = signUp.getNavParam();
        assertEquals("ads", param.getAcquisitionSource());
        assertTrue(param.isFromSignInPage());
        assertEquals("web_banner", param.getFromSource());

        SignUpView view = (SignUpView) signUp.getLoginView();
        // The plain account input is gone and the phone stub is shown, so the number must go
        // through the stub's edit text.
        assertEquals(View.GONE, view.getAccountInput().getVisibility());
        assertTrue(view.getPhoneStub().getRootView().isShown());
        // "12" is not a valid phone number, so submitting gives a toast and the screen stays open.
        view.getPhoneStub().getPhoneInput().getEditText().setText("12");
        view.getPasswordInput().setText("pw-2");
        view.getSubmitButton().performClick();
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());

        // Builds "091" plus seven zero-padded digits from nanoTime, for example a remainder of 42
        // gives "0910000042", so repeated runs use new numbers.
        String phone = String.format("091%07d", System.nanoTime() % 10_000_000L);
        view.getPhoneStub().getPhoneInput().getEditText().setText(phone);
        view.getSubmitButton().performClick();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        long userId = UserSessionManager.getInstance().getUserId();
        assertTrue(userId != 0L);
        // The presenter's login request carries the phone exactly as typed.
        assertEquals(phone, view.getPresenter().getLoginRequest().getAccount());

        // A second screen from the same intent tries the same number again.
        SignUpActivity again = AuthViews.open(SignUpActivity.class, intent);
        SignUpView againView = (SignUpView) again.getLoginView();
        againView.getPhoneStub().getPhoneInput().getEditText().setText(phone);
        againView.getPasswordInput().setText("other");
        againView.getSubmitButton().performClick();
        assertEquals("account exists", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // The refused duplicate keeps the session on the user just created.
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
    }
}
