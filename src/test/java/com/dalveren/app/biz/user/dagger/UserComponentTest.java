/*
 * Checks the user component built at application start. The test shares the app's navigator and
 * application, and checks that the account store and cross-user store persist across a rebuild.
 * Writes go to one component; UserServiceLocator.init then builds a new one, as a next launch
 * would, and the reads come from that. It also checks that the raw preferences hold neither the
 * token nor the username in plain text.
 */
package com.dalveren.app.biz.user.dagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.user.api.data.store.UserAccountStore;
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData;
import com.dalveren.app.biz.user.service.UserServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user component that the application's start builds over its app component. */
@RunWith(RobolectricTestRunner.class)
public class UserComponentTest {

    @Test
    public void componentServesTheAppsObjectsAndKeepsAccounts() {
        ShopeeApplication app = ShopeeApplication.get();
        UserAppComponent component = UserServiceLocator.getAppComponent();
        // The component hands out the app component's own navigator and the application itself,
        // not copies, and getAppComponent returns the same component on each call.
        assertSame(app.component.navigator(), component.getNavigator());
        assertSame(app, component.getApplication());
        assertSame(component, UserServiceLocator.getAppComponent());

        UserAccountStore accounts = component.getAccountStore();
        // Two accounts are added, 7 and then 9; the later login of 9 is what getLoginData(7)
        // returns below.
        accounts.addLoginData(new UserLoginData(7L, "a1", "first", "tok7", true, null, null));
        accounts.addLoginData(new UserLoginData(9L, null, "second", "tok9", null, null, null));
        // a partial update keeps what is known and never blanks the name
        accounts.addLoginData(new UserLoginData(7L, null, "", null, null, "0812", null));
        // This token becomes the current token, and account 7 reads back as the active account
        // after the rebuild.
        accounts.updateAccountToken(7L, "secret-token");

        // a component built anew (as at the next launch) reads them back
        UserServiceLocator.init(app, app.commonAppComponent);
        UserAccountStore reread = UserServiceLocator.getAppComponent().getAccountStore();
        UserLoginData first = reread.getLoginDataById(7L);
        assertEquals("first", first.getUsername());
        assertEquals("tok7", first.getToken());
        assertEquals("0812", first.getPhoneNumber());
        assertEquals(7L, reread.getActiveAccountId());
        assertEquals("secret-token", reread.getCurrentToken());
        // Two entries, not three: the partial update for 7 merged into its existing record.
        assertEquals(2, reread.getSwitchAccountList().size());
        // the most recent login of another user
        assertEquals(9L, reread.getLoginData(7L).getUserId());

        // values are kept encrypted in the preferences
        String raw = app.getSharedPreferences("user_login_store", Context.MODE_PRIVATE).getAll().toString();
        // Neither the token nor the username may appear in the dumped map of preference entries.
        assertFalse(raw.contains("secret-token"));
        assertFalse(raw.contains("first"));

        reread.removeLoginData(9L);
        // A removed account still reads back as an object, with an empty token rather than null.
        assertEquals("", reread.getLoginDataById(9L).getToken());
        reread.clearAll();
        // clearAll leaves an empty current token and an active account id of 0.
        assertEquals("", reread.getCurrentToken());
        assertTrue(reread.getActiveAccountId() == 0L);
    }

    @Test
    public void crossUserStatusStoreKeepsTheLastUser() {
        UserAppComponent component = UserServiceLocator.getAppComponent();
        // Both getUserLoginStore calls must return the same store, and the last user id must
        // survive the component's rebuild.
        component.getUserLoginStore().setLastUserId(42L);
        assertSame(component.getUserLoginStore(), component.getUserLoginStore());
        UserServiceLocator.init(ShopeeApplication.get(), ShopeeApplication.get().commonAppComponent);
        assertEquals(42L, UserServiceLocator.getAppComponent().getUserLoginStore().getLastUserId());
    }
}
