/*
 * Drives the live preload through the auto-landing listener registered for the live service, then
 * checks which endpoint it called and what it stored. Each test points the app's base URL at a
 * local stub server and sets the stub's status or body. It then calls requestAndWait and reads
 * PreloadManager's static fields and the locator's feed cache. That state is static and shared
 * between tests, so setUp clears the request flags and tearDown restores the base URL, router
 * entry, mix tab flag, warm-start flag, feed cache and RxJava schedule hook.
 */
package com.dalveren.live.livewrapper.network.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.StubServer;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.provider.AutoLandingListener;
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.sz.bizcommon.mixtab.MixTabConfig;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

/** The auto-landing request of the listener the live launch registers runs the feed preloads against the live back end. */
@RunWith(RobolectricTestRunner.class)
public class PlayPreloaderTest {
    private StubServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The real base URL is kept so tearDown can put it back; until then every request goes to
        // the stub server.
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // Registers a test implementation under the live router type; tearDown removes it so later
        // tests see no live service.
        ServiceRouter.register(LiveServiceRouter.class, new TestLiveService());
        // A flag left set by an earlier test would make a new preload look already running or
        // already done, so all three start false.
        PreloadManager.isRequesting = false;
        PreloadManager.isPlayRequesting = false;
        PreloadManager.requested = false;
        SZLiveServiceHelper.isWarmStart = true;
        SZLiveServiceHelper.preRequestState = 0;
    }

    @After
    public void tearDown() {
        server.close();
        AppConfig.baseUrl = baseUrl;
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        MixTabConfig.getInstance().enabled = false;
        SZLiveServiceHelper.isWarmStart = false;
        PreloadManager.fromFullScreenEntry = false;
        LiveServiceLocator.liveFeedCache = null;
        RxJavaPlugins.setScheduleHandler(null);
    }

    private static void requestAndWait(boolean fromFullScreenEntry) throws InterruptedException {
        // Counts finished requests rather than watching one flag, so the wait also ends on a
        // failed answer such as the 500 case.
        int finished = PreloadManager.finishedRequests.get();
        // The cast throws ClassCastException if the listener registered for ILiveServiceListener
        // is some other type.
        AutoLandingListener listener = (AutoLandingListener) ServiceRouter.get(ILiveServiceListener.class);
        listener.requestAutoLandingData(0, fromFullScreenEntry);
        // Polls at most 100 times with 50 ms sleeps, about five seconds; the assertion after the
        // loop then requires exactly one more finished request.
        for (int i = 0; i < 100 && PreloadManager.finishedRequests.get() == finished; i++) {
            Thread.sleep(50);
        }
        assertEquals(finished + 1, PreloadManager.finishedRequests.get());
    }

    @Test
    public void withTheMixTabTheForYouListBecomesTheLiveFeedCache() throws Exception {
        MixTabConfig.getInstance().enabled = true;
        server.body = "{\"code\":0,\"data\":{\"list\":[{\"biz_type\":1,\"biz_id\":\"7\",\"biz_data\":\"{}\"}]}}";
        requestAndWait(false);
        // The path of the first recorded request shows which branch ran: with the mix tab on, the
        // preload asks for the for-you list.
        assertTrue(server.requests.get(0).endsWith("api/v2/mix/unify/autolanding/foryou"));
        assertEquals("7", LiveServiceLocator.liveFeedCache.getList().get(0).getBizId());
    }

    @Test
    public void withoutItAFailedFullScreenPlaylistKeepsNoFeed() throws Exception {
        // On a 500 answer the expected path is the default-tab playlist, and neither the feed
        // cache nor the "live" playlist may be filled.
        server.status = 500;
        requestAndWait(false);
        assertTrue(server.requests.get(0).endsWith("api/v1/full_screen/default_tab_playlist"));
        assertEquals(null, LiveServiceLocator.liveFeedCache);
        assertFalse(PreloadManager.playlists.containsKey("live"));
    }

    @Test
    public void fromTheFullScreenEntryAColdStartLoadsThePlayPagePlaylist() throws Exception {
        // A cold start from the full-screen entry takes the play-page playlist path; its one empty
        // item must land under the "live" key, and the request flag must be cleared.
        SZLiveServiceHelper.isWarmStart = false;
        server.body = "{\"code\":0,\"data\":{\"list\":[{}]}}";
        requestAndWait(true);
        assertTrue(server.requests.get(0).endsWith("api/v1/full_screen/playlist"));
        assertEquals(1, PreloadManager.playlists.get("live").data.getList().size());
        assertFalse(PreloadManager.isRequesting);
    }

    /** Each queued step runs at once, so the answer is handled before the preload returns. */
    private static void runQueuedStepsAtOnce() {
        // The hook runs each scheduled task on the calling thread as soon as it is scheduled and
        // hands the scheduler an empty task in its place, so nothing runs twice and no thread
        // switch happens.
        RxJavaPlugins.setScheduleHandler(run -> {
            run.run();
            return () -> { };
        });
    }

    @Test
    public void aForYouListThatArrivesBeforeThePreloadReturnsLeavesNoRequestRunning() throws Exception {
        runQueuedStepsAtOnce();
        MixTabConfig.getInstance().enabled = true;
        server.body = "{\"code\":0,\"data\":{\"list\":[{\"biz_type\":1,\"biz_id\":\"7\",\"biz_data\":\"{}\"}]}}";
        requestAndWait(false);
        // Both flags must end false even though the answer was handled before the preload call
        // itself returned.
        assertFalse(PreloadManager.isRequesting);
        assertFalse(PreloadManager.isPlayRequesting);
    }

    @Test
    public void aPlayPagePlaylistThatArrivesBeforeThePreloadReturnsLeavesNoRequestRunning() throws Exception {
        runQueuedStepsAtOnce();
        SZLiveServiceHelper.isWarmStart = false;
        server.body = "{\"code\":0,\"data\":{\"list\":[{}]}}";
        requestAndWait(true);
        assertFalse(PreloadManager.isRequesting);
    }
}
