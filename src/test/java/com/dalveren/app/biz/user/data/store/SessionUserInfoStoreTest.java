/*
 * Checks that the user info store registered at application start answers both bridges, the React
 * module GAUserInfo and the web calls, from UserSessionManager's user id. The same promise object
 * is reused, and its resolved field holds the latest answer. Logged out, the React answer carries
 * loggedIn false and the web fetch fails with errorCode 1. Once an id is set, both report the user
 * as logged in.
 */
package com.dalveren.app.biz.user.data.store;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.userinfo.UserInfoAddon;
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store the application's start registers answers the bridges from the user session. */
@RunWith(RobolectricTestRunner.class)
public class SessionUserInfoStoreTest {

    @After
    public void signOut() {
        // Resets the session to user 0 so that the next test starts logged out.
        UserSessionManager.getInstance().setUserId(0L);
    }

    @Test
    public void bridgesAnswerFromTheSignedInUser() {
        UserInfoAddon addon = ServiceRouter.get(UserInfoAddon.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the addon's first React package's modules over a stock context and picks the one
        // named GAUserInfo.
        RNUserInfoModule userInfo = module(addon.getReactPackages().get(0).createNativeModules(stockContext(null)), "GAUserInfo");
        TestPromise promise = new TestPromise();

        userInfo.getUserInfo(promise);
        // Logged out, the React answer still resolves with error 0, while the web fetch answers
        // error 1 with a message.
        assertEquals("{\"error\":0,\"data\":{\"loggedIn\":false,\"userId\":0}}", promise.resolved);
        assertEquals("{\"errorMessage\":\"Not logged in\",\"data\":{\"errorCode\":1,\"userId\":0},\"error\":1}",
                webCall(addon, activity, "fetchUserInfo", "{}"));

        // Only the user id is set, with no token, and that is enough for both bridges to report
        // logged in.
        UserSessionManager.getInstance().setUserId(42L);
        userInfo.getUserInfo(promise);
        assertEquals("{\"error\":0,\"data\":{\"loggedIn\":true,\"userId\":42}}", promise.resolved);
        assertEquals("{\"error\":0,\"data\":{\"loggedIn\":true}}", webCall(addon, activity, "isLoggedIn", "{}"));
        assertEquals("{\"data\":{\"errorCode\":0,\"userId\":42},\"error\":0}", webCall(addon, activity, "fetchUserInfo", "{}"));
    }
}
