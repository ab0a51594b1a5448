/*
 * Posts the two network-bus events the login chain listens for and checks that each one moves only
 * its own LoginChainFlows state from Waiting to Updated. The toggle event also triggers a sync,
 * which runs off the main thread. So the test polls the login_chain log for the sync line, which
 * reports both states as Updated.
 */
package com.dalveren.app.biz.user.util.eventbus;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainFlows;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The login chain's bus listeners that the user part's start registers. */
@RunWith(RobolectricTestRunner.class)
public class UserEventSubscriberTest {

    @Test
    public void busUpdatesMoveTheLoginChainStates() throws Exception {
        // Both states start as Waiting so each post's effect is seen alone; these flows are static
        // and shared with other tests.
        LoginChainFlows.featureToggleState.setValue(LoginChainFlows.State.Waiting.INSTANCE);
        LoginChainFlows.rnConfigState.setValue(LoginChainFlows.State.Waiting.INSTANCE);

        EventCenter.post("ON_RN_CONFIG_PROVIDER_UPDATE", new BusEvent(), EventCenter.BusType.NETWORK_BUS);
        assertSame(LoginChainFlows.State.Updated.INSTANCE, LoginChainFlows.rnConfigState.getValue());
        assertSame(LoginChainFlows.State.Waiting.INSTANCE, LoginChainFlows.featureToggleState.getValue());

        EventCenter.post("ON_FEATURE_TOGGLE_UPDATE", new BusEvent(), EventCenter.BusType.NETWORK_BUS);
        assertSame(LoginChainFlows.State.Updated.INSTANCE, LoginChainFlows.featureToggleState.getValue());
        // the toggle update also runs the login chain's sync off the main thread
        boolean synced = false;
        // Polls up to 50 times, 100 ms apart, which gives about five seconds; the loop stops as
        // soon as the line appears.
        for (int i = 0; i < 50 && !synced; i++) {
            synced = ShadowLog.getLogsForTag("login_chain").stream()
                    .anyMatch(item -> item.msg.equals("sync: featureToggle=Updated, rnConfig=Updated"));
            Thread.sleep(100);
        }
        assertTrue(synced);
    }
}
