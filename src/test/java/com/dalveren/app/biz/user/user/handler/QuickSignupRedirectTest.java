/*
 * Exercises the quick sign-up redirect through two static holders:
 * QuickSignupRedirectSession.current holds a RedirectModel and
 * QuickSignupRedirectHandler.pendingModel holds a GuestModel. The first test submits the sign-up
 * form and checks that the model's flags flip and that the target opens after a one-second
 * main-looper delay. It also checks that a rerun of OpenPostSignupRunnable schedules nothing. The
 * second test checks that navigateFulfilled opens nothing without a pending model and opens the
 * target with one. Both statics and the session are cleared after every test.
 */
package com.dalveren.app.biz.user.user.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.authentication.proto.model.RedirectTarget;
import com.dalveren.addon.authentication.proto.scenario.GuestScenario;
import com.dalveren.addon.authentication.proto.scenario.ScenarioTarget;
import com.dalveren.addon.authentication.proto.scenario.SignupScenario;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.guest.model.GuestModel;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpActivity;
import com.dalveren.app.biz.user.ui.auth2.signup2.SignUpView;
import com.dalveren.app.biz.user.user.auth.redirect.model.RedirectModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A quick sign-up with a pending redirect: once the account is created, its target route opens
 * through the app navigator a second later, and the redirect is handled only once; a fulfilled guest's
 * pending model opens its redirect target.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSignupRedirectTest {

    @After
    public void reset() {
        QuickSignupRedirectSession.current = null;
        QuickSignupRedirectHandler.pendingModel = null;
        AuthViews.logOut();
    }

    @Test
    public void quickSignUpOpensTheRedirectTargetOnce() {
        RedirectModel model = new RedirectModel(new SignupScenario(new ScenarioTarget("n/SIGNUP"), null));
        // The redirect is acted on only while isNeedHandle is true; the sign-up turns it false
        // once handled.
        model.isNeedHandle = true;
        QuickSignupRedirectSession.current = model;

        // An empty intent is enough here because the redirect comes from the static session, not
        // from the intent.
        SignUpActivity signUp = AuthViews.open(SignUpActivity.class, new Intent());
        SignUpView view = (SignUpView) signUp.getLoginView();
        // 093 plus the last seven digits of nanoTime gives a ten-digit number that is likely new
        // on each run.
        view.getPhoneStub().getPhoneInput().getEditText().setText(String.format("093%07d", System.nanoTime() % 10_000_000L));
        view.getPasswordInput().setText("pw-1");
        view.getSubmitButton().performClick();

        assertTrue(model.isNewAccountCreated);
        assertTrue(model.isOpened);
        assertFalse(model.isNeedHandle);
        // Drains the activity starts made during sign-up itself, so the next read sees only what
        // the delayed redirect starts.
        while (shadowOf(signUp).getNextStartedActivity() != null) { }
        // The redirect is posted one second later; idling the looper for 1000 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent opened = shadowOf(signUp).getNextStartedActivity();
        // The target route n/SIGNUP leads back to SignUpActivity, which shows that the route was
        // opened.
        assertEquals(SignUpActivity.class.getName(), opened.getComponent().getClassName());

        // Handled once: a second post-sign-up opening schedules nothing.
        new OpenPostSignupRunnable(signUp, view).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void fulfilledGuestOpensItsRedirectTarget() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a pending model, navigateFulfilled starts no activity.
        QuickSignupRedirectHandler.instance.navigateFulfilled(0, host);
        assertNull(shadowOf(host).getNextStartedActivity());

        // A guest scenario whose redirect target is n/SIGNUP; reset clears pendingModel
        // afterwards.
        QuickSignupRedirectHandler.pendingModel = new GuestModel(new GuestScenario(new RedirectTarget("n/SIGNUP", null)));
        QuickSignupRedirectHandler.instance.navigateFulfilled(0, host);
        assertEquals(SignUpActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
