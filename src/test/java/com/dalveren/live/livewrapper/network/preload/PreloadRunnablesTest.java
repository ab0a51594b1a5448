/*
 * Tests the runnables that end a preload request. Each resets the request flags and, depending on
 * how the request ended, either schedules a delayed preload on the main looper or runs the waiting
 * player preload. setUp puts PreloadManager into the state of a running request with a pending
 * player preload and zeroed counters, and the main looper is advanced by hand to check the delay.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreloadRunnablesTest {

    @Before
    public void requestRunning() {
        PreloadManager.isRequesting = true;
        PreloadManager.isPlayRequesting = true;
        PreloadManager.isPreloadStopped = false;
        PreloadManager.isDelayPreloadEnabled = true;
        // With delayed preload on and a 1000 ms delay, a plain finish schedules its preload for
        // 1000 ms later.
        PreloadManager.preloadDelay = 1000;
        PreloadManager.playerPreloadPending = true;
        PreloadManager.finishedRequests.set(0);
        PreloadManager.delayedPreloads.set(0);
        PreloadManager.playerPreloads.set(0);
    }

    /**
     * Drops any A/B config installed by a test so later tests read the default remote config.
     */
    @After
    public void clear() {
        ABTestingConfigManager.instance = null;
    }

    @Test
    public void aPlainFinishReschedulesOneDelayedPreloadAndKeepsThePlayerWaiting() {
        new PreloadFlagRunnable(false).run();
        // Two finishes count as two requests but schedule only one delayed preload, as the check
        // after the delay shows.
        new PreloadFlagRunnable(false).run();
        assertFalse(PreloadManager.isRequesting);
        assertFalse(PreloadManager.isPlayRequesting);
        assertEquals(2, PreloadManager.finishedRequests.get());
        // At 999 ms nothing has run, and one more millisecond reaches the 1000 ms delay and runs
        // exactly one preload.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, PreloadManager.delayedPreloads.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, PreloadManager.delayedPreloads.get());
        assertEquals(0, PreloadManager.playerPreloads.get());
        assertTrue(PreloadManager.playerPreloadPending);
    }

    @Test
    public void theWaitingPlayerPreloadRunsOnAForcedOrEmptyFinishUnlessSwitchedOff() {
        // A forced finish runs the pending player preload at once.
        new PreloadFlagRunnable(true).run();
        assertEquals(1, PreloadManager.playerPreloads.get());
        PreloadManager.playerPreloadPending = true;
        // A mix tab item, even an empty one, does not run the player preload.
        new MixTabPreloadRunnable(new com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem()).run();
        assertEquals(1, PreloadManager.playerPreloads.get());
        // A reset counts as an empty finish and runs it.
        new PreloadResetRunnable().run();
        assertEquals(2, PreloadManager.playerPreloads.get());

        PreloadManager.playerPreloadPending = true;
        // The proxied remote config answers "true" only for live_player_preload_disabled and null
        // for every other key, which switches the player preload off.
        ABTestingConfigManager.instance = new ABTestingConfigManager((RemoteConfigController) java.lang.reflect.Proxy.newProxyInstance(
                RemoteConfigController.class.getClassLoader(), new Class<?>[]{RemoteConfigController.class},
                (proxy, method, args) -> method.getName().equals("getFeatureString")
                        && "live_player_preload_disabled".equals(args[0]) ? "true" : null));
        // A null item is an empty finish, yet with the switch off the count stays at 2.
        new MixTabPreloadRunnable(null).run();
        assertEquals(2, PreloadManager.playerPreloads.get());
    }
}
