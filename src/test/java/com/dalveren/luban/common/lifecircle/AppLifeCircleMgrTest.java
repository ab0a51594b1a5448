/*
 * Tests how AppLifeCircleMgr fans out activity lifecycle events to registered modules. A Recorder
 * logs each callback by name and keeps the last activity and bundle; its latch opens when the
 * awaited activity's create event arrives. The first test checks direct delivery, the replay of an
 * earlier create to a module added later through postRegisterTask, and that unregisterNow stops
 * delivery. The second checks that LcpCollector's entry for an activity, keyed by identity hash
 * code, goes away when the activity is destroyed.
 */
package com.dalveren.luban.common.lifecircle;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLifeCircleMgrTest {

    static class Recorder implements IActivityLifecycleCallbacks {
        /**
         * A thread-safe list and a latch, because the late module's replayed create is awaited
         * rather than assumed to have arrived when postRegisterTask returns.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch created = new CountDownLatch(1);
        Activity awaited;
        Activity lastActivity;
        Bundle lastBundle;

        public void onActivityCreated(Activity activity, Bundle bundle, long time) {
            events.add("created");
            lastActivity = activity;
            lastBundle = bundle;
            // Only the awaited activity opens the latch, so replayed creates of other activities
            // do not count.
            if (activity == awaited) created.countDown();
        }
        public void onActivityStarted(Activity activity, long time) { events.add("started"); }
        public void onActivityResumed(Activity activity, long time) { events.add("resumed"); }
        public void onActivityPaused(Activity activity, long time) { events.add("paused"); }
        public void onActivityStopped(Activity activity, long time) { events.add("stopped"); }
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle, long time) { events.add("saved"); }
        public void onActivityDestroyed(Activity activity, long time) { events.add("destroyed"); }
    }

    @Test
    public void applicationEventsFanOutToModulesAndAreReplayedToLateOnes() throws Exception {
        Recorder module = new Recorder();
        AppLifeCircleMgr.INSTANCE.register(module, null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle state = new Bundle();
        AppLifeCircleMgr.INSTANCE.onActivityCreated(activity, state);
        AppLifeCircleMgr.INSTANCE.onActivityStarted(activity);
        AppLifeCircleMgr.INSTANCE.onActivityStopped(activity);
        // containsAll rather than equals, so any extra events delivered to the module do not fail
        // the test.
        assertTrue(module.events.containsAll(List.of("created", "started", "stopped")));
        assertSame(activity, module.lastActivity);
        assertSame(state, module.lastBundle);

        Recorder late = new Recorder();
        late.awaited = activity;
        AppLifeCircleMgr.INSTANCE.postRegisterTask(late);
        // Waits up to five seconds for the replayed create.
        assertTrue(late.created.await(5, TimeUnit.SECONDS));

        // After unregisterNow, the resume below must not add an event to the module's list.
        AppLifeCircleMgr.INSTANCE.unregisterNow(module);
        int before = module.events.size();
        AppLifeCircleMgr.INSTANCE.onActivityResumed(activity);
        assertEquals(before, module.events.size());
    }

    @Test
    public void lcpRecordOfADestroyedActivityIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppLifeCircleMgr.INSTANCE.onActivityCreated(activity, null);
        // LcpCollector.activityMap is keyed by the activity's identity hash code, so the test
        // builds the same key.
        int key = System.identityHashCode(activity);
        assertTrue(com.dalveren.luban.common.lcp.LcpCollector.activityMap.containsKey(key));
        AppLifeCircleMgr.INSTANCE.onActivityDestroyed(activity);
        assertTrue(!com.dalveren.luban.common.lcp.LcpCollector.activityMap.containsKey(key));
    }
}
