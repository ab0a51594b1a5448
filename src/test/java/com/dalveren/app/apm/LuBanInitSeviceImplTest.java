/*
 * Exercises the ApmService that ServiceRouter hands out, checked to be LuBanInitSeviceImpl,
 * against the ApmConfigStore under Robolectric. setUp writes the application into AppContextHolder
 * by reflection and opens the store. Each test then calls a service method, or LuBanMgr and
 * StacklensConfigApplier directly, and reads the effect back from the store's SharedPreferences or
 * from CcmsApmConfig. Tests share process-wide state, such as the started SDK and the config
 * loader, so the test that swaps the loader puts it back in finally.
 */
package com.dalveren.app.apm;

import android.app.Application;
import android.content.SharedPreferences;

import com.dalveren.app.biz.apm.api.ApmConfigPayload;
import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.api.stacklens.LaunchDumpMode;
import com.dalveren.luban.api.stacklens.StackLensTraceConfig;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsCacheMethodRouter;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.toggle.LuBanToggles;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuBanInitSeviceImplTest {

    private Application app;
    private ApmConfigStore store;
    private ApmService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's start does not hand the application to AppContextHolder yet.
        java.lang.reflect.Field field = AppContextHolder.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(AppContextHolder.getInstance(), app);
        store = ApmConfigStore.from(app);
        service = ServiceRouter.getService(ApmService.class);
    }

    /**
     * Fills the 14-argument payload with nulls except the second (ANR input JSON), the fifth
     * (stacklens JSON) and the eighth (async-init flag as text).
     */
    private static ApmConfigPayload payload(String anrInput, String stacklens, String initAsync) {
        return new ApmConfigPayload(null, anrInput, null, null, stacklens, null, null, initAsync,
                null, null, null, null, null, null);
    }

    @Test
    public void serviceFromStartCopiesAbValuesIntoStoreAndClearsThem() throws Exception {
        assertTrue(service instanceof LuBanInitSeviceImpl);
        // The copy is not one to one. A timeout of 0 is stored as -1, and
        // anr_opt_intput_v3_time_min is stored as 4000 although the input has no such key. The lag
        // interval 700 and the trigger 3 pass through unchanged.
        service.syncLaunchLubanAbToMmkv(payload(
                "{\"anr_opt_intput_v3_toggle\":true,\"anr_opt_intput_v3_timeout\":0,"
                        + "\"anr_opt_intput_v3_lag_interval\":700}",
                "{\"trigger\":3}", "true"));
        assertTrue(store.getBoolean("anr_opt_intput_v3_toggle"));
        assertEquals(-1L, store.getLongValue(0L, "anr_opt_intput_v3_timeout"));
        assertEquals(4000L, store.getLongValue(0L, "anr_opt_intput_v3_time_min"));
        assertEquals(700L, store.getLongValue(0L, "anr_opt_intput_v3_lag_interval"));
        assertEquals(Integer.valueOf(3), store.getInt(0, "stacklens_trigger"));
        assertTrue(store.getBoolean("app_performance.init_luban_async"));

        // An empty ANR string, a null stacklens and "false" must remove the keys the first call
        // wrote rather than leave stale values.
        service.syncLaunchLubanAbToMmkv(payload("", null, "false"));
        SharedPreferences prefs = store.getPrefs();
        assertFalse(prefs.contains("anr_opt_intput_v3_toggle"));
        assertFalse(prefs.contains("stacklens_trigger"));
        assertFalse(prefs.contains("app_performance.init_luban_async"));
    }

    @Test
    public void launchTraceStartsAtMostOncePer12Hours() {
        SharedPreferences prefs = store.getPrefs();
        // Removing both keys makes the first start unthrottled, whatever an earlier run stored.
        prefs.edit().remove("risk_op_last_start_time").remove("stacklens_min_start_interval_ms").commit();
        service.startLaunchTrace(app);
        long first = prefs.getLong("risk_op_last_start_time", -1L);
        assertNotEquals(-1L, first);

        // Now minus 12 hours plus one minute is 11 h 59 min ago. That is inside the 12-hour
        // window, so the start is skipped and the stored time stays.
        long recent = System.currentTimeMillis() - 43_200_000L + 60_000L;
        prefs.edit().putLong("risk_op_last_start_time", recent).commit();
        service.startLaunchTrace(app);
        assertEquals(recent, prefs.getLong("risk_op_last_start_time", -1L));

        // A stored minimum interval of 0 overrides the 12 hours, so the same recent time no longer
        // blocks and a new start time is written.
        prefs.edit().putLong("stacklens_min_start_interval_ms", 0L).commit();
        service.startLaunchTrace(app);
        assertNotEquals(recent, prefs.getLong("risk_op_last_start_time", -1L));
    }

    @Test
    public void crashMonitorSetsTogglesAttachesSdkAndPreloadsCachedConfig() throws Exception {
        store.setBoolean(true, "luban_opt_log");
        CcmsApmConfig.BlockMonitor cached = new CcmsApmConfig.BlockMonitor();
        cached.setSampleRate(42);
        cached.setSampleWhiteList(Collections.singletonList("HomeActivity"));
        // The config goes to the cache only. Clearing the live value next means a non-null
        // BlockMonitor after initCrashMonitor can only come from the cache preload.
        CcmsCacheMethodRouter.INSTANCE.callSaveMethod("BlockMonitor", cached);
        CcmsApmConfig.setBlockMonitor(null);

        service.initCrashMonitor(app);

        assertTrue(LuBanToggles.lubanOptLog);
        assertTrue(com.dalveren.luban.common.utils.context.AppContextHolder.getApplication() instanceof Application);
        // The preload may finish on another thread, so this polls up to 200 times at 10 ms, about
        // 2 s.
        for (int i = 0; i < 200 && CcmsApmConfig.getBlockMonitor() == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(CcmsApmConfig.getBlockMonitor());
        assertEquals(42, CcmsApmConfig.getBlockMonitor().getSampleRate());
        assertEquals(Collections.singletonList("HomeActivity"), CcmsApmConfig.getBlockMonitor().getSampleWhiteList());
    }

    @Test
    public void uiConfigTaskStartsSdkOnceAndBusEventsReloadConfig() {
        AtomicInteger loads = new AtomicInteger();
        kotlin.jvm.functions.Function0<CcmsDataClass> loader = LuBanMgr.getCcmsConfigLoader();
        LuBanMgr.setCcmsConfigLoader(() -> {
            CcmsDataClass data = new CcmsDataClass();
            // Each load returns a fresh config whose sample rate counts up from 7: the first call
            // gives 7, the second 8, and so on.
            data.getBlockMonitor().setSampleRate(7 + loads.getAndIncrement());
            return data;
        });
        try {
            // The start's launch task started the SDK; it starts once per process.
            assertTrue(ApmUtil.isEnabled());
            service.initInUiConfigTask();
            // Starting the UI config task must not load config by itself.
            assertEquals(0, loads.get());

            EventBus.post("ON_CCMS_UPDATE", null, EventBus.BusType.NETWORK_BUS);
            // Each start this process ran follows the bus: one load per start.
            int last = 6 + loads.get();
            assertTrue(last >= 7);
            assertEquals(last, CcmsApmConfig.getBlockMonitor().getSampleRate());
            // The reloaded config must reach both the live CcmsApmConfig and the cache read
            // through callLoadMethod.
            assertEquals(last, ((CcmsApmConfig.BlockMonitor) CcmsCacheMethodRouter.INSTANCE.callLoadMethod("BlockMonitor")).getSampleRate());
        } finally {
            LuBanMgr.setCcmsConfigLoader(loader);
        }
    }

    @Test
    public void stackLensConfigIsBuiltFromStoredJsonWithDefaults() {
        // The JSON has no capacity, so the 200000 checked below is the builder's default;
        // main_interval 5 becomes the engine's interval.
        StacklensConfigApplier.INSTANCE.applyConfig(store,
                "{\"trigger\":2,\"main_interval\":5,\"pages\":[\"a\"],\"launch_dump_mode\":\"slow_launch\"}");
        StackLensTraceConfig config = LuBanMgr.buildStackLensTraceConfig(app);
        assertEquals(2, config.getExport().getTrigger());
        assertEquals(5L, config.getEngine().getMInterval());
        assertEquals(200000L, config.getEngine().getCapacity());
        assertEquals(Collections.singletonList("a"), config.getExport().getPages());
        assertEquals(LaunchDumpMode.SLOW_LAUNCH, config.getExport().getLaunchDumpConfig().getMode());

        // Text that is not JSON leaves the stored config as it was, so the trigger is still 2.
        StacklensConfigApplier.INSTANCE.applyConfig(store, "not json");
        assertEquals(2, LuBanMgr.buildStackLensTraceConfig(app).getExport().getTrigger());
    }
}
