/*
 * Drives one login-required route end to end in Robolectric, with no real server. The test finds
 * the user router's interceptor, lets it redirect a route into a login screen, and types
 * credentials into that screen's view. It then reads the outcome from the shared session manager,
 * the account store and the activity shadows. The back end is the singleton
 * AccountBackend.INSTANCE, so accounts persist between tests, and the @After log-out keeps one
 * test's session out of the next.
 */
package com.dalveren.app.biz.user.ui.auth2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.commonbase.apprl.routes.base.RouteInterceptor;
import com.dalveren.navigator.routing.AppRL;
import com.dalveren.navigator.routing.AppRouter;
import com.dalveren.navigator.routing.NavigatorRouting;
import com.dalveren.navigator.routing.Route;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-out user's route goes through the user router's login-required interceptor to the login
 * screen; a refused password stays on it, the right one logs the account in (session, active
 * account), closes the screen with OK and opens the route that waited behind the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void logOut() {
        // Clears the session left by a successful login. Without it, later tests in the same
        // process would start logged in.
        AuthViews.logOut();
    }

    @Test
    public void loginRequiredRouteOpensLoginAndTheLoginGoesOnToTheRoute() {
        // Forces the logged-out state, because a stored session could let the interceptor pass the
        // route through instead of redirecting it.
        UserSessionManager.getInstance().setUserId(0L);
        // The nanoTime suffix keeps the account name unique on the shared back end, so a repeated
        // run never hits an account that already exists.
        String account = "alice" + System.nanoTime();
        // The user id comes from the back end's sign-up reply, so the later session checks compare
        // against the id the server actually assigned.
        long userId = AccountBackend.INSTANCE.signUp(account, "secret-1").getResponse().userid;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Walks every router and keeps the route that is both an interceptor and registered under
        // the router named "User". If several match, the last one wins.
        RouteInterceptor interceptor = null;
        for (AppRouter router : NavigatorRouting.getInstance().getRouters()) {
            for (Route route : router.getRoutes()) {
                if ("User".equals(router.getName()) && route instanceof RouteInterceptor) {
                    interceptor = (RouteInterceptor) route;
                }
            }
        }
        // A true result means the interceptor took over the route. It reports the redirect only as
        // a started activity on the host's shadow, which the next line reads.
        assertTrue(interceptor.intercept(host, new AppRL("rn/ORDERS?tab=1"), null, false, false));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = AuthViews.open(LoginActivity.class, intent);
        // The query "?tab=1" is not part of fromSource, so the login screen keeps only the route's
        // path as the place it came from.
        assertEquals("rn/ORDERS", login.getNavParam().getFromSource());
        assertTrue(login.getFromRedirect());
        LoginView view = (LoginView) login.getLoginView();
        view.getAccountInput().setText(account);
        view.getPasswordInput().setText("wrong");
        view.getSubmitButton().performClick();
        // A refused password is reported by toast only: the screen stays open and the session id
        // stays 0.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(0L, UserSessionManager.getInstance().getUserId());

        view.getPasswordInput().setText("secret-1");
        view.getSubmitButton().performClick();
        // A successful login updates both the session manager and the account store's active
        // account, and the two must agree on the signed-up id.
        assertEquals(userId, UserSessionManager.getInstance().getUserId());
        assertEquals(userId, UserServiceLocator.getAppComponent().getAccountStore().getActiveAccountId());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The route that waited behind the login is started from the login activity itself, not
        // from the host, so it is read from the login's shadow.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), next.getComponent().getClassName());
        // The intent's URI string is checked for the route's path segment, which shows the
        // original route reached the React activity.
        assertTrue(next.toUri(0).contains("ORDERS"));
    }
}
