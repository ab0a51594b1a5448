/*
 * Clears the SDK with init(null), then posts two login events for the same user on the network bus
 * and checks the SDK module. When the second LoginResponse flag is false the module stays null.
 * When it is true a module with a navigator is built.
 */
package com.dalveren.app.biz.launch.impl.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse;
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent;
import com.dalveren.sdk.ShopeeSdk;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch list joins the login listeners to the login event: a new login starts the SDK
 * again; the restore of a session does not.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginSdkInitListenerTest {

    @Test
    public void onlyANewLoginStartsTheSdk() {
        // Empties the module first, so the null check below depends on this event alone.
        ShopeeSdk.init(null);
        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", new LoginEvent(new LoginResponse(7L, false, false)),
                EventBus.BusType.NETWORK_BUS);
        assertNull(ShopeeSdk.getModule());

        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", new LoginEvent(new LoginResponse(7L, true, false)),
                EventBus.BusType.NETWORK_BUS);
        assertNotNull(ShopeeSdk.getModule().navigator);
    }
}
