/*
 * Checks the continue-auth screen opened by ContinueAuthManager for an AuthenticateRequest. Every
 * answer the request's callback gets is collected in order, so a test can check both how many
 * there were and their codes. A supported flow with no user signed in starts the login screen for
 * a result and answers only once that result arrives: code 0 if a user is signed in by then, code
 * 1 if the login was cancelled. An unsupported flow answers code 1 at once and finishes the
 * screen.
 */
package com.dalveren.app.biz.user.ui.auth2.continueauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.authentication.proto.AuthenticateRequest;
import com.dalveren.addon.authentication.proto.AuthenticateResponse;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.continueauth.view.ContinueAuthActivity;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The authentication addon's request opens the continue-auth screen, which answers the request's callback
 * once: a supported flow passes after the login screen logs the user in, fails when the login is left, and an
 * unsupported flow fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueAuthActivityTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    /**
     * Answers in the order the callback received them, so index 1 is the second request's answer.
     */
    private final List<AuthenticateResponse> answers = new ArrayList<>();

    /**
     * Starts the request from a bare host, checks that it started the continue-auth screen, and
     * opens that screen through AuthViews so logOut destroys it.
     */
    private ContinueAuthActivity launch(String flow) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContinueAuthManager.launchContinueAuth(ContinueAuthManager.instance, host, new AuthenticateRequest(flow), answers::add);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ContinueAuthActivity.class.getName(), intent.getComponent().getClassName());
        return AuthViews.open(ContinueAuthActivity.class, intent);
    }

    @Test
    public void theRequestPassesOnceTheLoginScreenLogsTheUserIn() {
        UserSessionManager.getInstance().setUserId(0L);
        ContinueAuthActivity screen = launch("quickSignup");
        // The login screen is started for a result, so the answer waits on receiveResult.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(answers.isEmpty());

        // The user id is set before the result is delivered, standing in for the login that took
        // place.
        UserSessionManager.getInstance().setUserId(42L);
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).getCode());
        assertTrue(screen.isFinishing());
        // One answer with code 0; the screen closes and leaves no callback pending in the manager.
        assertTrue(ContinueAuthManager.pendingCallbacks.isEmpty());
    }

    @Test
    public void aLeftLoginOrAnUnsupportedFlowFailsTheRequest() {
        UserSessionManager.getInstance().setUserId(0L);
        ContinueAuthActivity screen = launch("simplifiedSignup");
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled login answers code 1 with the message login cancelled.
        shadowOf(screen).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.get(0).getCode());
        assertEquals("login cancelled", answers.get(0).getMessage());

        // Signed in, so the checkout flow is refused on its name alone, without going through
        // login.
        UserSessionManager.getInstance().setUserId(42L);
        ContinueAuthActivity other = launch("checkout");
        assertEquals(1, answers.get(1).getCode());
        assertEquals("unsupported flow: checkout", answers.get(1).getMessage());
        assertTrue(other.isFinishing());
    }
}
