/*
 * Logs users in and out through the AuthViews helpers and checks the user seen through
 * UserServiceProvider's process-level status, HomeHelper and the DependencyProvider's permission
 * provider. Each loop logs in two users in a row, so a value kept from the first login would fail
 * the second. newStart is called with a launch task name to check what survives a new start.
 * logOut runs after every test so a session never carries into the next.
 */
package com.dalveren.app.biz.user.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.commonbiz.baseutils.ui.home.helper.HomeHelper;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a login through the login screen the app hands on the signed-in user, also after a new start,
 * and none once logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInUserTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    @Test
    public void theProcessUserIsTheSignedInOne() {
        // The second login must replace the first user's id, not just keep a logged-in flag.
        for (String name : new String[] {"carol", "dave"}) {
            long userId = AuthViews.logIn(name);
            UserInfo user = UserServiceProvider.getProcessLevelUserStatus().getUserInfo();
            assertEquals(userId, user.getUserId());
            assertTrue(user.isLoggedIn());
            assertTrue(new HomeHelper().isLoggedIn());
        }
        AuthViews.logOut();
        assertFalse(UserServiceProvider.getProcessLevelUserStatus().getUserInfo().isLoggedIn());
        assertFalse(new HomeHelper().isLoggedIn());
    }

    @Test
    public void aNewStartKeepsTheSignedInUserUntilTheSessionIsCleared() {
        for (String name : new String[] {"fred", "gina"}) {
            long userId = AuthViews.logIn(name);
            AuthViews.newStart("XiaomiUpgradePopupTask");
            assertEquals(userId, UserServiceProvider.getProcessLevelUserStatus().getUserInfo().getUserId());
        }
        AuthViews.logOut();
        // After logout, a new start must not bring the old session back.
        AuthViews.newStart("XiaomiUpgradePopupTask");
        assertFalse(UserServiceProvider.getProcessLevelUserStatus().getUserInfo().isLoggedIn());
    }

    @Test
    public void theInfraUserPartGivesTheSignedInUsersId() {
        DependencyProvider provider = ServiceRouter.get(DependencyProvider.class);
        // Before any login, the permission provider's user id is null, not 0.
        assertNull(provider.getPermissionProvider().invoke().getUserId());
        long userId = AuthViews.logIn("erin");
        assertEquals(Long.valueOf(userId), provider.getPermissionProvider().invoke().getUserId());
    }
}
