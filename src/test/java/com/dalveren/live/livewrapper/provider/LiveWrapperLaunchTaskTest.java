/*
 * Tests LiveWrapperLaunchTask.checkDfLiveStreamingInited, which reports through a Kotlin callback
 * whether the launch framework's LiveStreamingInitValue task has finished. The test application's
 * start runs that task. The first two tests therefore see it finished, and they see its side
 * effect: the device score written into the app's data store. The third test puts its own
 * LaunchFramework into both LaunchFramework.instance and the service router. One framework's task
 * throws and the other's live value never ends, and the test checks the false answers, including
 * the one that comes on timeout.
 */
package com.dalveren.live.livewrapper.provider;

import com.dalveren.app.application.launch.business.LiveStreamingInitValue;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.application.launch.framework.LiveStreamingLaunchService;
import com.dalveren.app.application.launch.framework.PipelinePhase;
import com.dalveren.core.datastore.PreferencesDataStore;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.ShopeeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveWrapperLaunchTaskTest {

    /**
     * Answers are collected in a list so a test can tell "no answer yet" (an empty list) apart
     * from an answer of false. The Kotlin lambda must return Unit.INSTANCE.
     */
    private static List<Boolean> check() {
        List<Boolean> answers = new ArrayList<>();
        LiveWrapperLaunchTask.INSTANCE.checkDfLiveStreamingInited(inited -> {
            answers.add(inited);
            return Unit.INSTANCE;
        });
        return answers;
    }

    @Test
    public void theAppStartRunsTheLiveInitValueSoTheCheckReportsInited() {
        List<Boolean> answers = check();
        assertEquals(List.of(true), answers);
    }

    @Test
    public void theLiveInitAtTheAppStartWritesTheDeviceScoreIntoTheAppsDataStore() throws Exception {
        // The app's store over its preferences file, which the daily-discovery cell reads too.
        PreferencesDataStore store = (PreferencesDataStore) ShopeeSdk.getInstance().appDataStore;
        // The SDK instance's store and the module's store are the same object, so whichever one
        // the live init writes to is the one read here.
        assertSame(store, ShopeeSdk.getModule().dataStore);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The loop polls for up to 150 × 20 ms, about 3 seconds; if the key never appears, the
        // assert below fails.
        for (int i = 0; i < 150 && !store.contains("ssz_livestreaming_mobile_score"); i++) {
            Thread.sleep(20);
        }
        // The expected value is whatever MobileScoreReporter computes for this application, stored
        // as a string.
        assertEquals(String.valueOf(MobileScoreReporter.getMobileScore(RuntimeEnvironment.getApplication())),
                store.getString("ssz_livestreaming_mobile_score"));
    }

    @Test
    public void aFailedOrLateLiveInitValueReportsNotInited() {
        LaunchFramework failing = new LaunchFramework();
        // The task is registered under LiveStreamingInitValue's class name, so its throw is what
        // the check sees.
        failing.addTask(PipelinePhase.INIT, LiveStreamingInitValue.class.getName(), null, () -> {
            throw new IllegalStateException("live init failed");
        });
        LaunchFramework.instance = failing;
        ServiceRouter.register(LiveStreamingLaunchService.class, failing);
        // The catch lets the test carry on to the check in case start passes the task's exception
        // on.
        try {
            failing.start();
        } catch (IllegalStateException expected) {
        }
        assertEquals(List.of(false), check());

        // A launch whose live value never ends answers after the 3 s wait.
        LaunchFramework late = new LaunchFramework();
        LaunchFramework.instance = late;
        ServiceRouter.register(LiveStreamingLaunchService.class, late);
        late.start();
        List<Boolean> answers = check();
        // At 2900 ms, still short of the 3 s wait, there is no answer yet. Another 200 ms brings
        // the total to 3100 ms, past the wait, and a single false arrives.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertTrue(answers.isEmpty());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(List.of(false), answers);
    }
}
