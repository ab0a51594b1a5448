/*
 * Checks that the user-info add-on reads user state from whatever UserInfoStore is registered in
 * ServiceRouter, through both the React module and web calls. registerStore installs a store whose
 * getUserInfo always reports logged in with user id 7, and whose fetch answers with the given data
 * or the given failure. The store is unregistered after each test so it can't leak into the next.
 * Fetch results map to error 0 for a zero errorCode, 1 for a nonzero one, 2 for an IOException and
 * 3 for any other failure.
 */
package com.dalveren.addon.userinfo;

import android.app.Activity;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule;
import com.dalveren.addon.userinfo.proto.LinkedAccount;
import com.dalveren.addon.userinfo.proto.UserInfoCallback;
import com.dalveren.addon.userinfo.proto.UserInfoData;
import com.dalveren.addon.userinfo.proto.UserInfoRequest;
import com.dalveren.addon.userinfo.proto.UserInfoResponseCallback;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.addon.userinfo.proto.UserSettingsRequest;
import com.dalveren.addon.userinfo.proto.UserSettingsResponse;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAddonTest {
    private final UserInfoAddon addon = new UserInfoAddon();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A store whose fetch answers with the given data, or fails with the given error. */
    private static void registerStore(UserInfoData fetched, Throwable failure) {
        // register replaces any store already routed for the class, so calling registerStore again
        // within a test swaps the answer.
        ServiceRouter.register(UserInfoStore.class, new UserInfoStore() {
            public UserInfoState getUserInfo() { return new UserInfoState(true, 7); }
            public void fetchUserInfo(UserInfoCallback callback) {
                // A failure wins when one is given; otherwise the callback gets the data, which
                // may be null.
                if (failure != null) callback.onError(failure); else callback.onSuccess(fetched);
            }
            public void updateUserInfo(UserInfoRequest request, UserInfoResponseCallback callback) { }
            public void updateSettings(UserSettingsRequest request, UserSettingsResponse callback) { }
            public boolean isReady() { return true; }
            public UserInfoData getAccount() { return fetched; }
            public LinkedAccount getLinkedAccount(String account) { return new LinkedAccount(); }
            public boolean isLoggedIn() { return true; }
        });
    }

    @After
    public void unregister() {
        // The router's service map is static and outlives the test instance, so the store has to
        // be removed from it explicitly.
        ServiceRouter.getServices().remove(UserInfoStore.class);
    }

    @Test
    public void userStateReachesModulesFromTheRoutedStore() {
        unregister(); // the application's start registers the user part's store
        TestPromise promise = new TestPromise();
        RNUserInfoModule userInfo = module(addon.getReactPackages().get(0).createNativeModules(stockContext(null)), "GAUserInfo");
        userInfo.getUserInfo(promise);
        // With no store routed, the module resolves error 1 instead of throwing.
        assertEquals("{\"error\":1,\"errorMessage\":\"No user info store\"}", promise.resolved);
        registerStore(new UserInfoData(0, null, 7, "ann"), null);
        // The module created before the store was registered still sees it, so the store is looked
        // up on each call.
        userInfo.getUserInfo(promise);
        assertEquals("{\"error\":0,\"data\":{\"loggedIn\":true,\"userId\":7}}", promise.resolved);
        // The web call answers with loggedIn only, without the user id.
        assertEquals("{\"error\":0,\"data\":{\"loggedIn\":true}}", webCall(addon, activity, "isLoggedIn", "{}"));
    }

    @Test
    public void fetchAnswersSuccessOrErrorOneTwoThree() {
        registerStore(new UserInfoData(0, null, 7, "ann"), null);
        // The key order differs from the React answers, and the strings are compared exactly, so
        // the web answer must put data before error.
        assertEquals("{\"data\":{\"errorCode\":0,\"userId\":7,\"username\":\"ann\"},\"error\":0}", webCall(addon, activity, "fetchUserInfo", "{}"));
        registerStore(new UserInfoData(4, "banned", 7, "ann"), null);
        // A nonzero errorCode gives error 1, with the data's message as errorMessage and the data
        // still included.
        assertEquals("{\"errorMessage\":\"banned\",\"data\":{\"errorCode\":4,\"userId\":7,\"username\":\"ann\"},\"error\":1}", webCall(addon, activity, "fetchUserInfo", "{}"));
        registerStore(null, new IOException("offline"));
        // An IOException maps to error 2 and carries no data.
        assertEquals("{\"errorMessage\":\"offline\",\"error\":2}", webCall(addon, activity, "fetchUserInfo", "{}"));
        registerStore(null, new IllegalStateException("bad"));
        // Any other throwable maps to error 3.
        assertEquals("{\"errorMessage\":\"bad\",\"error\":3}", webCall(addon, activity, "fetchUserInfo", "{}"));
    }
}
