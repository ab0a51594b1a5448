package com.dalveren.app.biz.user.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.ui.auth2.login.LoginView;
import com.dalveren.app.commonbiz.baseutils.ui.home.helper.HomeHelper;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a login through the login screen the app hands on the signed-in user, and none once logged out. */
@RunWith(RobolectricTestRunner.class)
public class SignedInUserTest {

    @After
    public void logOut() {
        AuthViews.logOut();
    }

    private static long logIn(String name) {
        String account = name + System.nanoTime();
        long userId = AccountBackend.INSTANCE.signUp(account, "secret-3").getResponse().userid;
        LoginView view = (LoginView) AuthViews.open(LoginActivity.class, null).getLoginView();
        view.getAccountInput().setText(account);
        view.getPasswordInput().setText("secret-3");
        view.getSubmitButton().performClick();
        return userId;
    }

    @Test
    public void theProcessUserIsTheSignedInOne() {
        for (String name : new String[] {"carol", "dave"}) {
            long userId = logIn(name);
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
    public void theInfraUserPartGivesTheSignedInUsersId() {
        DependencyProvider provider = ServiceRouter.get(DependencyProvider.class);
        assertNull(provider.getPermissionProvider().invoke().getUserId());
        long userId = logIn("erin");
        assertEquals(Long.valueOf(userId), provider.getPermissionProvider().invoke().getUserId());
    }
}
