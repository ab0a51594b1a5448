/*
 * Tests the mix tab provider that the service router hands out. The first test checks its fallback
 * answers while no live service is registered, then checks that it passes calls to a registered
 * TestLiveService. The second test checks that a tab change schedules one delayed preload on the
 * main looper, and that the provider's tab listener releases the preload when the tab moves away.
 * Both tests share static state: the router's services and the PreloadManager flags. The after
 * hook clears that state, so each test starts with no live service registered and no preload
 * pending.
 */
package com.dalveren.live.livewrapper.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.network.preload.PreloadManager;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.sz.bizcommon.mixtab.in.ILiveMixTabProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The live plugin's mix tab provider: its answers with and without the live service, and the tab's preload rules. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveMixTabProviderTest {

    @After
    public void reset() {
        // Removing the registration stops a TestLiveService registered by one test from answering
        // in the next one.
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        PreloadManager.preloadRequested = false;
        PreloadManager.preloadScheduled = false;
    }

    /** The mix tab's provider as the live launch at the app's start registers it in the service router. */
    private static ILiveMixTabProvider registered() {
        return ServiceRouter.get(ILiveMixTabProvider.class);
    }

    @Test
    public void withoutTheLiveServiceItAnswersOnItsOwnAndWithItTheServiceAnswers() {
        ILiveMixTabProvider provider = registered();
        // Without the live service the launch loaded; init has the live plugin's loader load it again.
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        assertEquals(5, provider.getInsertType(5));
        assertEquals(0, provider.getInsertType(2));
        assertFalse(provider.isLiveServiceReady());
        assertEquals("", provider.getLiveRequestParams("home", null, false, null));
        assertTrue(provider.init(null));
        // An init with no service leaves a LiveServiceRouterImpl registered in the router.
        assertTrue(ServiceRouter.get(LiveServiceRouter.class) instanceof com.dalveren.live.livewrapper.servicerouter.LiveServiceRouterImpl);

        TestLiveService service = new TestLiveService();
        ServiceRouter.register(LiveServiceRouter.class, service);
        assertTrue(provider.init(null));
        assertEquals(1, provider.getInsertType(2));
        assertTrue(provider.isLiveServiceReady());
        assertEquals("params home", provider.getLiveRequestParams("home", null, false, null));
        // The tab change reaches the test service, which records the call as "clear insert data".
        provider.onTabChanged(1);
        assertTrue(service.calls.contains("clear insert data"));
    }

    @Test
    public void aTabChangeSchedulesOnePreloadAndLeavingTheTabReleasesIt() {
        // The cast gives the test access to the concrete provider's tabListener field.
        LiveMixTabProvider provider = (LiveMixTabProvider) registered();
        // The counter keeps running across tests, so the check compares against the value read
        // here rather than against a fixed number.
        int delayed = PreloadManager.delayedPreloads.get();
        provider.onTabChanged(2);
        assertTrue(PreloadManager.preloadScheduled);
        // The preload waits on the main looper; idling it for 5 seconds of fake time lets the
        // delayed post run, and the count rises by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(delayed + 1, PreloadManager.delayedPreloads.get());

        int released = PreloadManager.releases.get();
        // Switching to "video_and_live" keeps the preload; switching to another tab such as "home"
        // releases it once.
        provider.tabListener.onTabSwitched(null, "video_and_live");
        assertEquals(released, PreloadManager.releases.get());
        provider.tabListener.onTabSwitched(null, "home");
        assertEquals(released + 1, PreloadManager.releases.get());
    }
}
