/*
 * Tests the host listener that the live launch registers under ILiveServiceListener. It covers how
 * the listener reports the live tab state, hands tab clicks to the live service and tracks them,
 * and refuses auto-landing after a cold recovery. The A/B flag, restart flag and pending
 * auto-enter flag are static, so putBack resets them and drops the registered service after each
 * test.
 */
package com.dalveren.live.livewrapper.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.abtest.LiveAbTest;
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreen;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.live.livewrapper.tracker.LiveTracker;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host listener the live launch registers in the service router, as the host calls it. */
@RunWith(RobolectricTestRunner.class)
public class AutoLandingListenerTest {

    @After
    public void putBack() {
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        LiveAbTest.liveTabEnabled = false;
        SZLiveServiceHelper.setAppRestartWithSavedInstanceState(false);
        AutoFullScreen.autoEnterPending = false;
    }

    @Test
    public void theLaunchRegistersTheListenerThatHandsTheTabToTheLiveService() {
        ILiveServiceListener listener = ServiceRouter.get(ILiveServiceListener.class);
        // PlayPreloaderTest casts the router's listener to this type, so the launch must register
        // exactly it.
        assertTrue(listener instanceof AutoLandingListener);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // 1: the live tab is off; 3: on, with the live service, which the live plugin's loader loads when absent.
        assertEquals(1, listener.getLiveTabState(activity));
        LiveAbTest.liveTabEnabled = true;
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        // Asking for the state with no service registered loads the real router implementation, as
        // the next line checks.
        assertEquals(3, listener.getLiveTabState(activity));
        assertTrue(ServiceRouter.get(LiveServiceRouter.class) instanceof com.dalveren.live.livewrapper.servicerouter.LiveServiceRouterImpl);
        TestLiveService service = new TestLiveService();
        service.tabClickHandled = true;
        ServiceRouter.register(LiveServiceRouter.class, service);
        // Replacing it with the fake keeps the state at 3.
        assertEquals(3, listener.getLiveTabState(activity));

        // The click must reach the fake's onTabClick, which is recorded last in calls, and with
        // the fake reporting it handled, the tracked event gives full_screen_mode as destination.
        listener.onTabClick("Live");
        assertEquals("tab Live", service.calls.get(service.calls.size() - 1));
        // LiveTracker.reported keeps events in order, so the last one belongs to this click.
        kotlin.Pair<String, com.google.gson.JsonObject> event = LiveTracker.reported.get(LiveTracker.reported.size() - 1);
        assertEquals("action_click_shopee_live_tab", event.getFirst());
        assertEquals("full_screen_mode", event.getSecond().get("destination_section").getAsString());
    }

    @Test
    public void aColdRecoveryRefusesTheAutoLandingAndDropsThePendingEnter() {
        ILiveServiceListener listener = ServiceRouter.get(ILiveServiceListener.class);
        // A restart with saved instance state counts as a cold recovery.
        SZLiveServiceHelper.setAppRestartWithSavedInstanceState(true);
        AutoFullScreen.autoEnterPending = true;
        // The answer pairs the decision with a reason, and a refusal also clears the pending
        // auto-enter flag.
        Pair<Boolean, String> result = listener.canAutoEnterLiveTab(Robolectric.buildActivity(Activity.class).get());
        assertFalse(result.first);
        assertEquals("cold recovery mode", result.second);
        assertFalse(AutoFullScreen.autoEnterPending);
    }
}
