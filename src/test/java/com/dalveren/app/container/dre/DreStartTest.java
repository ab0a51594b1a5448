/*
 * Exercises the DreInit launch task's wiring through the service router. The anonymous
 * DreBizService answers precache requests with "answer:" plus the message key and counts how often
 * its preload config is asked for. Each test registers it or a live service, runs the task, then
 * observes a process-wide outcome: the DrePrecacheConfig cache, DREAssetManager's updated bundles,
 * the config counter, or an engine's instant modules. tearDown removes the registered services and
 * restores the asset list captured when the test instance was made. waitFor polls because results
 * may land after the task returns.
 */
package com.dalveren.app.container.dre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.biz.home.dre.DREQuadetixBridge;
import com.dalveren.app.biz.livevideo.dre.instantmodule.DRELiveStreamingFloatingWindowModule;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DrePrecacheHandler;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.LaunchPreloadConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DRELiveStreamingFloatingWindowSpec;
import com.dalveren.leego.pool.DREEnginePool;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launch list's DreInit task: its precache task and its launch-image binder, through the DRE business service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DreStartTest {
    /**
     * Incremented each time the preload config provider is invoked; the binder test expects
     * exactly one call.
     */
    private final AtomicInteger configAsked = new AtomicInteger();
    /**
     * Read by the provider at call time, so a test can turn preload off before running the task.
     */
    private boolean preloadEnabled = true;
    /**
     * Captured when the instance is built, before any test changes the list, and put back in
     * tearDown.
     */
    private final List<String> assetList = DREAssetManager.ccmsAssetList;

    /** The DRE business module's service as the test's module gives it: answers with the asked key. */
    private final DreBizService service = new DreBizService() {
        @Override
        public Function0<DrePrecacheHandler> getPrecacheHandlerProvider() {
            // The handler answers at once by invoking the callback with "answer:" plus the key;
            // for key dre_start_client_ip the cached value becomes answer:dre_start_client_ip.
            return () -> (message, callback) -> callback.invoke("answer:" + message.key);
        }

        @Override
        public Function0<LaunchPreloadConfig> getLaunchPreloadConfigProvider() {
            return () -> {
                configAsked.incrementAndGet();
                return new LaunchPreloadConfig(preloadEnabled);
            };
        }
    };

    @After
    public void tearDown() {
        ServiceRouter.getServices().remove(DreBizService.class);
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        DREAssetManager.ccmsAssetList = assetList;
    }

    public static void runDreInit() {
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("DreInit")) {
                task.task.onDoTask();
            }
        }
    }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds, and returns the condition's final value,
     * so a timeout surfaces as a false assertion rather than an exception.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /**
     * Reads while holding the cache object's monitor, the same lock the cleanup below takes.
     */
    public static String cached(String payload) {
        synchronized (DrePrecacheConfig.cache) {
            return DrePrecacheConfig.cache.get(payload);
        }
    }

    @Test
    public void launchTaskPrecachesEachConfiguredPayloadAndSkipsOneThatDoesNotParse() throws Exception {
        ServiceRouter.register(DreBizService.class, service);
        // bad is not JSON, so no message can be parsed from it and nothing is cached under it;
        // good carries the key the handler echoes back.
        String bad = "not a message";
        String good = "{\"key\":\"dre_start_client_ip\"}";
        // The CCMS precache list is read once per process; the test's payloads join it for this run.
        DrePrecacheConfig.precacheKeys.add(bad);
        DrePrecacheConfig.precacheKeys.add(good);
        try {
            runDreInit();
            assertTrue(waitFor(() -> cached(good) != null));
            assertEquals("answer:dre_start_client_ip", cached(good));
            assertFalse(DrePrecacheConfig.cache.containsKey(bad));
        } finally {
            DrePrecacheConfig.precacheKeys.remove(bad);
            DrePrecacheConfig.precacheKeys.remove(good);
            synchronized (DrePrecacheConfig.cache) {
                DrePrecacheConfig.cache.remove(good);
            }
        }
    }

    @Test
    public void launchImagesCollectedStartThePreloadOfTheCcmsBundles() throws Exception {
        ServiceRouter.register(DreBizService.class, service);
        runDreInit();
        // The CCMS list is set after the task has run, so the bundle preloaded on the event must
        // come from the list current when the event fires.
        DREAssetManager.updateCCMSAssetList(List.of("dre_start_home"));
        // Posting TRUE on the UI bus under the launch-image tag reaches the binder the task
        // registered.
        EventBus.post("LAUNCH_IMAGE_COLLECT_FINISH_TAG", new EventData(Boolean.TRUE), EventBus.BusType.UI_BUS);
        assertTrue(waitFor(() -> DREAssetManager.INSTANCE.updatedBundles.contains("dre_start_home")));
        // Removed so the shared updatedBundles set doesn't carry this bundle into other tests.
        DREAssetManager.INSTANCE.updatedBundles.remove("dre_start_home");
    }

    @Test
    public void aLaterStartReplacesTheBinderOnTheBus() {
        ServiceRouter.register(DreBizService.class, service);
        // Preload is off here, so the assertion rests only on how many times the config is read.
        preloadEnabled = false;
        // Two runs: if the second run added a binder instead of replacing the first, the event
        // would ask for the config twice.
        runDreInit();
        runDreInit();
        EventBus.post("LAUNCH_IMAGE_COLLECT_FINISH_TAG", new EventData(Boolean.TRUE), EventBus.BusType.UI_BUS);
        // One binder hears the event and asks the preload config once.
        assertEquals(1, configAsked.get());
    }

    @Test
    public void theStartGivesTheHomepageDrePackagesToEachEngineTheLiveWindowModuleReachesTheLiveService() {
        TestLiveService live = new TestLiveService();
        ServiceRouter.register(LiveServiceRouter.class, live);
        runDreInit();
        // An engine acquired under a fresh name must already carry the modules the task installed.
        DREEngine engine = DREEnginePool.INSTANCE.acquire("dre_start_bridges");
        assertTrue(engine.getInstantModule("DREQuadetixBridge") instanceof DREQuadetixBridge);
        // Every promise outcome is recorded, so a rejection would show up as a mismatch in answers
        // instead of passing silently.
        List<Object> answers = new ArrayList<>();
        ((DRELiveStreamingFloatingWindowSpec) engine.getInstantModule(DRELiveStreamingFloatingWindowModule.MODULE_NAME))
                .show(4, "{}", new DREPromise() {
                    @Override public void resolve(Object value) { answers.add(value); }
                    @Override public void reject(Throwable error) { answers.add(error); }
                    @Override public void reject(String code, String message) { answers.add(code); }
                });
        // show with 4 and an empty JSON object reaches the live service as "show 4 {}", and the
        // service's answer resolves the promise with "shown".
        assertEquals(List.of("show 4 {}"), live.calls);
        assertEquals(List.of("shown"), answers);
    }
}
