/*
 * Checks phone binding on sign-up. The login screen's Sign Up link starts the sign-up screen, and
 * a new account is created with a unique phone number. Bind-phone page results are then fed to the
 * sign-up screen's onActivityResult, and the account store is read to see whether the verified
 * phone was kept for the new user. The toggle manager is replaced by a proxy store that turns on
 * only the named toggles. It is kept only for the bind page, with RESULT_OK and the toggle on.
 */
package com.dalveren.app.biz.user.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpActivity;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpView;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/**
 * Phone binding on sign-up: the login screen's sign-up link makes the sign-up the auth flow in progress;
 * the bind-phone page's close, handed to the sign-up screen's result, keeps its verified phone for the new
 * account only while the toggle "bind_phone_on_sign_up" is on and only from that page.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneOnSignUpTest {
    /**
     * Page name that a result must carry to be taken as the bind-phone page.
     */
    private static final String BIND_PAGE = "@shopee-rn/new-user-signup/BIND_PHONE_3P_EMAIL_SIGNUP";

    @After
    public void tearDown() {
        FeatureToggleManager.instance = null;
        AuthViews.logOut();
    }

    @Test
    public void theBindPhonePagesVerifiedPhoneIsKeptForTheNewAccountWhileToggledOn() {
        // Called with no names, so every toggle starts off.
        toggles();
        LoginActivity login = AuthViews.open(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AuthViews.clickText(login.getWindow().getDecorView(), "Sign Up");
        // The intent the Sign Up link started is replayed to open the real sign-up screen.
        SignUpActivity signUp = AuthViews.open(SignUpActivity.class, shadowOf(login).getNextStartedActivity());
        SignUpView view = (SignUpView) signUp.getLoginView();
        // The number is 091 followed by seven zero-padded digits from nanoTime: for nanoTime
        // ending in 0001234 it is 0910001234, fresh on each run.
        view.getPhoneStub().getPhoneInput().getEditText().setText(String.format("091%07d", System.nanoTime() % 10_000_000L));
        view.getPasswordInput().setText("pw-3");
        view.getSubmitButton().performClick();
        // A non-zero user id right after the submit shows that the sign-up also signed the new
        // account in.
        long userId = UserSessionManager.getInstance().getUserId();
        assertNotEquals(0L, userId);

        String bound = "0987654321";
        // With the toggle off, even the bind page's OK result does not keep the phone.
        signUp.onActivityResult(7, Activity.RESULT_OK, pop(BIND_PAGE, bound));
        assertNotEquals(bound, phoneOf(userId));

        toggles("bind_phone_on_sign_up");
        // With the toggle on, a result from another page and a cancelled result from the bind page
        // are both ignored.
        signUp.onActivityResult(7, Activity.RESULT_OK, pop("@shopee-rn/other/PAGE", bound));
        signUp.onActivityResult(7, Activity.RESULT_CANCELED, pop(BIND_PAGE, bound));
        assertNotEquals(bound, phoneOf(userId));

        signUp.onActivityResult(7, Activity.RESULT_OK, pop(BIND_PAGE, bound));
        // Only toggle on, bind page and RESULT_OK together keep the phone for the account.
        assertEquals(bound, phoneOf(userId));
    }

    private static String phoneOf(long userId) {
        // Reads the phone kept for the user in the account store.
        return UserServiceLocator.getAppComponent().getAccountStore().getLoginDataById(userId).getPhoneNumber();
    }

    private static Intent pop(String page, String phone) {
        // Builds the result a page's close hands back: the page name and a JSON data string with
        // the phone, an otp and channel 1.
        return new Intent().putExtra("page", page).putExtra("data", "{\"phone\":\"" + phone + "\",\"otp\":\"123456\",\"channel\":1}");
    }

    private static void toggles(String... on) {
        java.util.List<String> names = java.util.Arrays.asList(on);
        // Installs a proxy store whose boolean methods return true only when the first argument is
        // one of the given names, so each call starts from a known set of toggles.
        FeatureToggleManager.instance = new FeatureToggleManager((FeatureToggleManager.FeatureToggleStore) Proxy.newProxyInstance(
                FeatureToggleManager.class.getClassLoader(), new Class<?>[]{FeatureToggleManager.FeatureToggleStore.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? args != null && args.length > 0 && names.contains(args[0]) : null));
    }
}
