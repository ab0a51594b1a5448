/*
 * Opens the sign-up screen through the app navigator and checks its biometric stub in three device
 * states, reading the stub's binding, its status string and its visibility. Every test opens
 * SignUpActivity through openSignUp. Two of them submit the form through signUp and then read the
 * next started activity to see whether biometric set-up followed. The sensor state lives in the
 * BiometricDevice singleton and the redirect in a static pendingModel, so both must be reset after
 * each test.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.biometric.BiometricDevice;
import com.dalveren.app.biz.user.ui.auth2.biometric.EnableBiometricActivity;
import com.dalveren.app.biz.user.ui.auth2.guest.model.GuestModel;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpActivity;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpView;
import com.dalveren.app.biz.user.user.handler.QuickSignupRedirectHandler;
import com.dalveren.navigator.NavigationPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-up screen's biometric switch (its stub and presenter): on a device with a sensor it is shown on,
 * each change sets the biometric status, and left on it opens the biometric set-up for the new account; on
 * one without, it is locked and the status says so, and nothing is turned on; a pending quick-sign-up redirect
 * hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class BioStubTest {

    @After
    public void tearDown() {
        // BiometricDevice is a shared singleton; leaving it enrolled would make the next test see
        // a sensor.
        BiometricDevice.INSTANCE.setEnrolled(false);
        // Clears the session that signUp may have created, so each test starts from the same
        // state.
        AuthViews.logOut();
    }

    @Test
    public void theSwitchLeftOnTurnsBiometricLoginOnForTheNewAccount() {
        // Set before openSignUp so the screen is built seeing a sensor.
        BiometricDevice.INSTANCE.setEnrolled(true);
        SignUpActivity signUp = openSignUp();
        BioStub bio = ((SignUpView) signUp.getLoginView()).getBioStub();
        Switch bioSwitch = bio.getBinding().switchEnableBio;
        assertTrue(bio.getRootView().isShown());
        assertTrue(bioSwitch.isEnabled());
        assertTrue(bioSwitch.isChecked());
        // The status is a string, not a boolean: "true" or "false" while enabled, "no_biometric"
        // without a sensor, and null when the stub is hidden.
        assertEquals("true", bio.getBioStatus());
        bioSwitch.setChecked(false);
        assertEquals("false", bio.getBioStatus());
        // Turned back on so the submit below takes the enabled path; the off step above only
        // checks that the status follows the switch.
        bioSwitch.setChecked(true);

        signUp(signUp);
        // getNextStartedActivity pops the oldest recorded start, so this is the first activity
        // launched after the submit.
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(EnableBiometricActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutASensorTheSwitchIsLockedAndNothingIsTurnedOn() {
        SignUpActivity signUp = openSignUp();
        BioStub bio = ((SignUpView) signUp.getLoginView()).getBioStub();
        assertFalse(bio.getBinding().switchEnableBio.isEnabled());
        assertEquals("no_biometric", bio.getBioStatus());

        signUp(signUp);
        // Null means sign-up finished without launching biometric set-up or any other activity.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aPendingQuickSignupRedirectHidesTheSwitch() {
        BiometricDevice.INSTANCE.setEnrolled(true);
        // A GuestModel with no scenario is enough to mark a redirect as pending; the finally block
        // clears this static even when an assertion fails, because tearDown does not.
        QuickSignupRedirectHandler.pendingModel = new GuestModel(null);
        try {
            BioStub bio = ((SignUpView) openSignUp().getLoginView()).getBioStub();
            // A hidden stub has no root view at all, not just an invisible one.
            assertNull(bio.getRootView());
            assertNull(bio.getBioStatus());
            assertFalse(bio.isBioVisible());
        } finally {
            QuickSignupRedirectHandler.pendingModel = null;
        }
    }

    private static SignUpActivity openSignUp() {
        // Robolectric records the intent the navigator starts from this host instead of launching
        // it, and AuthViews.open builds SignUpActivity from that recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserServiceLocator.INSTANCE.getNavigator().push(host, NavigationPath.of("n/SIGNUP"), null, null);
        return AuthViews.open(SignUpActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private static void signUp(SignUpActivity signUp) {
        SignUpView view = (SignUpView) signUp.getLoginView();
        // The number is 098 plus the last seven digits of the nanosecond clock, so each call is
        // likely to use a different number. For example, nanoTime 1234567890123 gives 0987890123.
        view.getPhoneStub().getPhoneInput().getEditText().setText(String.format("098%07d", System.nanoTime() % 10_000_000L));
        view.getPasswordInput().setText("pw");
        view.getSubmitButton().performClick();
        // Finishing shows the submit completed sign-up before the caller reads the started
        // activities.
        assertTrue(signUp.isFinishing());
    }
}
