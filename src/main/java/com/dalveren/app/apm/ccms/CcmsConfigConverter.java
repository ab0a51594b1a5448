package com.dalveren.app.apm.ccms;

import com.dalveren.app.container.rn.decouple.RnDecoupleSwitch;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsDataClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Builds the APM monitor configuration, preferring per-monitor JSON from the stored override and
 * otherwise the remote CCMS string config.
 */
public final class CcmsConfigConverter {

    @NotNull
    public static final Lazy configJson;

    static {
        // Parsed once on first use and cached, so later changes to the stored entry are not seen
        // for the rest of the process.
        configJson = LazyKt.lazy(new ApmConfigParser());
    }

    @NotNull
    public static final CcmsConfigConverter instance = new CcmsConfigConverter();

    /**
     * Forces full LCP and UI sampling when the decouple switch has LCP debugging on; any failure
     * is ignored and leaves cdc as it was.
     */
    public final void applyDebugSampleRates(@NotNull CcmsDataClass cdc) {
        try {
            Result.Companion resultCompanion = Result.Companion;
            RnDecoupleSwitch service = ServiceRouter.instance.get(RnDecoupleSwitch.class);
            Boolean enabled = false;
            // A missing service counts as disabled.
            enabled = service != null ? service.isLcpDebugEnabled() : enabled;
            if (enabled.booleanValue()) {
                cdc.getLcpMonitor().setSampleRate(100);
                cdc.getLcpMonitor().setSequencePeriodEnable(true);
                cdc.getLcpMonitor().setSequenceSampleRate(100);
                // The extra sample rate uses a larger scale than the other rates, which are set to
                // 100.
                cdc.getLcpMonitor().setExtraSampleRate(10_000);
                cdc.getUiMonitor().setSampleRate(100);
                LuBanSDK.log()
                        .w("LuBanMgr_LuBanCcmsDataConvert", "LCP have been open for debug use (PerfLog).");
            }
        } catch (Throwable th) {
            Result.Companion resultCompanion = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    /**
     * Fills each annotated monitor field by reflection; if that path fails, it falls back to an
     * explicit per-monitor build with default objects.
     */
    @NotNull
    public final CcmsDataClass buildCcmsDataClass(
            @NotNull final CcmsConfigManager cfgManager) {
        CcmsDataClass lbCcmsDataClass;
        // Try to find and create a CCMS data class object
        Map<String, Field> ccmsMonitorFields;
        try {
            // Find all field of APM Monitor
            final Field[] classFields = CcmsDataClass.class.getDeclaredFields();
            final ArrayList<Pair<String, Field>> monitorFields = new ArrayList<Pair<String, Field>>();
            for (final Field fld : classFields) {
                final Pair name_field = ((com.google.gson.annotations.SerializedName)
                        fld.getAnnotation(com.google.gson.annotations.SerializedName.class)) != null
                        ? new Pair<String, Field>(
                                ((com.google.gson.annotations.SerializedName) fld.getAnnotation(
                                        com.google.gson.annotations.SerializedName.class))
                                        .value(), fld) : null;
                if (name_field != null) {
                    monitorFields.add(name_field);
                }
            }
            // Duplicate serialized names would collapse to one entry here, with the later field
            // winning.
            ccmsMonitorFields = MapsKt.toMap(monitorFields);
        } catch (final Throwable exc) {
            LuBanSDK.log()
                    .e("LuBanMgr_LuBanCcmsDataConvert", "Fail to find monitor fields of CcmsDataClass!", exc);
            ccmsMonitorFields = null;
        }
        if (ccmsMonitorFields == null) {
            lbCcmsDataClass = null;
        } else if (ccmsMonitorFields.size() < 20) {
            LuBanSDK.log()
                    .e(
                            "LuBanMgr_LuBanCcmsDataConvert",
                            "Too few monitor fields(" + ccmsMonitorFields.size() + "), Ignore!");
            lbCcmsDataClass = null;
        } else {
            try {
                // All monitors start at their default values.
                lbCcmsDataClass = new CcmsDataClass();
                for (final Map.Entry<String, Field> name_field : ccmsMonitorFields.entrySet()) {
                    final String monitorName = name_field.getKey();
                    final Field field = name_field.getValue();
                    final Class<?> clazz = field.getType();
                    final Object configObj = CcmsConfigConverter.instance.fetchMonitorConfig(cfgManager, monitorName, clazz);
                    // A monitor with no config keeps its initial value instead of failing the
                    // whole build.
                    if (configObj != null) {
                        // Needed because the fields are private to the data class.
                        field.setAccessible(true);
                        field.set(lbCcmsDataClass, configObj);
                        LuBanSDK.log()
                                .i(
                                        "LuBanMgr_LuBanCcmsDataConvert",
                                        "Fetch APM Monitor["
                                                + monitorName
                                                + "] Configuration OK");
                    } else {
                        LuBanSDK.log()
                                .e("LuBanMgr_LuBanCcmsDataConvert", "Fail to fetch APM Monitor[" + monitorName + "] Configuration!");
                    }
                }
            } catch (final Throwable exc) {
                LuBanSDK.log()
                        .e("LuBanMgr_LuBanCcmsDataConvert", "Fail to set APM Configuration!", exc);
                // Any reflection failure drops the partly filled object, so callers never get a
                // half-set result from this path.
                lbCcmsDataClass = null;
            }
        }

        // Return the CCMS configuration object here
        final CcmsDataClass result;
        // Here lbCcmsDataClass is null only when the reflection path failed or was rejected; the
        // explicit path below then runs.
        if (lbCcmsDataClass != null) {
            result = lbCcmsDataClass;
        } else {
            // Each fetch tries the override JSON first and then the CCMS key with the same name.
            final CcmsApmConfig.CommonConfig commonConfig = fetchMonitorConfig(cfgManager, "common_config",
                    CcmsApmConfig.CommonConfig.class);
            final CcmsApmConfig.LaunchMonitor launchMonitor = fetchMonitorConfig(cfgManager, "launch_monitor",
                    CcmsApmConfig.LaunchMonitor.class);
            final CcmsApmConfig.Launch2Monitor launch2Monitor = fetchMonitorConfig(cfgManager, "launch2_monitor",
                    CcmsApmConfig.Launch2Monitor.class);
            final CcmsApmConfig.StorageMonitor storageMonitor = fetchMonitorConfig(cfgManager, "storage_monitor",
                    CcmsApmConfig.StorageMonitor.class);
            final CcmsApmConfig.UiMonitor uiMonitor = fetchMonitorConfig(cfgManager, "ui_monitor",
                    CcmsApmConfig.UiMonitor.class);
            final CcmsApmConfig.PageMonitor pageMonitor = fetchMonitorConfig(cfgManager, "page_monitor",
                    CcmsApmConfig.PageMonitor.class);
            final CcmsApmConfig.NetworkMonitor networkMonitor = fetchMonitorConfig(cfgManager, "network_monitor",
                    CcmsApmConfig.NetworkMonitor.class);
            final CcmsApmConfig.BugsnagMonitor bugsnagMonitor = fetchMonitorConfig(cfgManager, "bugsnag_monitor",
                    CcmsApmConfig.BugsnagMonitor.class);
            final CcmsApmConfig.CustomEventMonitor customEventMonitor = fetchMonitorConfig(cfgManager,
                    "custom_event_monitor", CcmsApmConfig.CustomEventMonitor.class);
            final CcmsApmConfig.CustomDashboardMonitor customDashboardMonitor = fetchMonitorConfig(cfgManager,
                    "custom_dashboard_monitor", CcmsApmConfig.CustomDashboardMonitor.class);
            final CcmsApmConfig.ImageMonitor imageMonitor = fetchMonitorConfig(cfgManager, "image_monitor",
                    CcmsApmConfig.ImageMonitor.class);
            final CcmsApmConfig.MemoryUsageMonitor memoryUsageMonitor = fetchMonitorConfig(cfgManager,
                    "memory_usage_monitor", CcmsApmConfig.MemoryUsageMonitor.class);
            final CcmsApmConfig.TcpNetworkMonitor tcpNetworkMonitor = fetchMonitorConfig(cfgManager,
                    "tcp_network_monitor", CcmsApmConfig.TcpNetworkMonitor.class);
            final CcmsApmConfig.LcpMonitor lcpMonitor = fetchMonitorConfig(cfgManager, "lcp_monitor",
                    CcmsApmConfig.LcpMonitor.class);
            final CcmsApmConfig.BlockMonitor blockMonitor = fetchMonitorConfig(cfgManager, "block_monitor",
                    CcmsApmConfig.BlockMonitor.class);
            final CcmsApmConfig.IOMonitor ioMonitor = fetchMonitorConfig(cfgManager, "io_monitor",
                    CcmsApmConfig.IOMonitor.class);
            final CcmsApmConfig.KoomMonitor koomMonitor = fetchMonitorConfig(cfgManager, "koom_monitor",
                    CcmsApmConfig.KoomMonitor.class);
            final CcmsApmConfig.RNLagMonitor rnLagMonitor = fetchMonitorConfig(cfgManager, "rnlag_monitor",
                    CcmsApmConfig.RNLagMonitor.class);
            final CcmsApmConfig.DeviceLabelMonitor deviceLabelMonitor = fetchMonitorConfig(cfgManager,
                    "device_label_monitor", CcmsApmConfig.DeviceLabelMonitor.class);
            final CcmsApmConfig.HermesMemory hermesMemory = fetchMonitorConfig(cfgManager, "hermes_memory",
                    CcmsApmConfig.HermesMemory.class);
            final CcmsApmConfig.PageExitMonitor pageExitMonitor = fetchMonitorConfig(cfgManager, "page_exit_monitor",
                    CcmsApmConfig.PageExitMonitor.class);
            final CcmsApmConfig.FastProfileMonitor fastProfileMonitor = fetchMonitorConfig(cfgManager,
                    "fast_profile_monitor", CcmsApmConfig.FastProfileMonitor.class);
            final CcmsApmConfig.DreErrorMonitor dreErrorMonitor = fetchMonitorConfig(cfgManager, "dre_error_monitor",
                    CcmsApmConfig.DreErrorMonitor.class);
            final CcmsApmConfig.DreNonFatalMonitor dreNonFatalMonitor = fetchMonitorConfig(cfgManager,
                    "dre_non_fatal_monitor", CcmsApmConfig.DreNonFatalMonitor.class);
            final CcmsApmConfig.DreCriticalNonFatalMonitor dreCriticalNonFatalMonitor = fetchMonitorConfig(cfgManager,
                    "dre_critical_non_fatal_monitor", CcmsApmConfig.DreCriticalNonFatalMonitor.class);
            final CcmsApmConfig.DenominatorReportMonitor denominatorReportMonitor = fetchMonitorConfig(cfgManager,
                    "denominator_report_monitor", CcmsApmConfig.DenominatorReportMonitor.class);
            final CcmsApmConfig.CpuMonitor cpuMonitor = fetchMonitorConfig(cfgManager, "cpu_monitor",
                    CcmsApmConfig.CpuMonitor.class);
            // Missing monitor configurations fall back to their default values
            result =
                    new CcmsDataClass(
                            commonConfig != null ? commonConfig
                                    : new CcmsApmConfig.CommonConfig(),
                            launchMonitor != null ? launchMonitor
                                    : new CcmsApmConfig.LaunchMonitor(),
                            launch2Monitor != null ? launch2Monitor
                                    : new CcmsApmConfig.Launch2Monitor(),
                            storageMonitor != null ? storageMonitor
                                    : new CcmsApmConfig.StorageMonitor(),
                            new CcmsApmConfig.Storage2Monitor(),
                            new CcmsApmConfig.TrafficMonitor(),
                            uiMonitor != null ? uiMonitor
                                    : new CcmsApmConfig.UiMonitor(),
                            pageMonitor != null ? pageMonitor
                                    : new CcmsApmConfig.PageMonitor(),
                            networkMonitor != null ? networkMonitor
                                    : new CcmsApmConfig.NetworkMonitor(),
                            tcpNetworkMonitor != null ? tcpNetworkMonitor
                                    : new CcmsApmConfig.TcpNetworkMonitor(),
                            bugsnagMonitor != null ? bugsnagMonitor
                                    : new CcmsApmConfig.BugsnagMonitor(),
                            customEventMonitor != null ? customEventMonitor
                                    : new CcmsApmConfig.CustomEventMonitor(),
                            customDashboardMonitor != null ? customDashboardMonitor
                                    : new CcmsApmConfig.CustomDashboardMonitor(),
                            imageMonitor != null ? imageMonitor
                                    : new CcmsApmConfig.ImageMonitor(),
                            memoryUsageMonitor != null ? memoryUsageMonitor
                                    : new CcmsApmConfig.MemoryUsageMonitor(),
                            new CcmsApmConfig.MemoryUsageMonitorV2(),
                            hermesMemory != null ? hermesMemory
                                    : new CcmsApmConfig.HermesMemory(),
                            lcpMonitor != null ? lcpMonitor
                                    : new CcmsApmConfig.LcpMonitor(),
                            blockMonitor != null ? blockMonitor
                                    : new CcmsApmConfig.BlockMonitor(),
                            new CcmsApmConfig.LooperMonitor(),
                            ioMonitor != null ? ioMonitor
                                    : new CcmsApmConfig.IOMonitor(),
                            koomMonitor != null ? koomMonitor
                                    : new CcmsApmConfig.KoomMonitor(),
                            rnLagMonitor != null ? rnLagMonitor
                                    : new CcmsApmConfig.RNLagMonitor(),
                            new CcmsApmConfig.RNBlockMonitor(),
                            deviceLabelMonitor != null ? deviceLabelMonitor
                                    : new CcmsApmConfig.DeviceLabelMonitor(),
                            new CcmsApmConfig.RnCrash2Monitor(),
                            new CcmsApmConfig.ApplicationExitMonitor(),
                            pageExitMonitor != null ? pageExitMonitor
                                    : new CcmsApmConfig.PageExitMonitor(),
                            fastProfileMonitor != null ? fastProfileMonitor
                                    : new CcmsApmConfig.FastProfileMonitor(),
                            new CcmsApmConfig.JSProfileMonitor(),
                            dreErrorMonitor != null ? dreErrorMonitor
                                    : new CcmsApmConfig.DreErrorMonitor(),
                            dreNonFatalMonitor != null ? dreNonFatalMonitor
                                    : new CcmsApmConfig.DreNonFatalMonitor(),
                            dreCriticalNonFatalMonitor != null ? dreCriticalNonFatalMonitor
                                    : new CcmsApmConfig.DreCriticalNonFatalMonitor(),
                            denominatorReportMonitor != null ? denominatorReportMonitor
                                    : new CcmsApmConfig.DenominatorReportMonitor(),
                            new CcmsApmConfig.LogReport(),
                            new CcmsApmConfig.LockMonitor(),
                            new CcmsApmConfig.FullLoadMonitor(),
                            cpuMonitor != null ? cpuMonitor
                                    : new CcmsApmConfig.CpuMonitor(),
                            new CcmsApmConfig.FocusWindowMonitor(),
                            new CcmsApmConfig.NativeMonitor(),
                            new CcmsApmConfig.PowerMonitor());
        }

        return result;
    }

    /**
     * Returns null when neither source gives a usable value, and never throws.
     */
    public final <T> T fetchMonitorConfig(
            @NotNull final CcmsConfigManager cfgManager, @NotNull final String monitorName,
            @NotNull final Class<T> clazz) {
        try {
            final JSONObject grey = (JSONObject) configJson.getValue();
            // A key present with a JSON null is treated as missing, so it falls through to CCMS.
            if (grey != null && grey.has(monitorName) && !grey.isNull(monitorName)) {
                final JSONObject monitorConfigJson = grey.getJSONObject(monitorName);
                final T tConfig =
                        GsonProvider.getGson().fromJson(monitorConfigJson.toString(), clazz);
                if (tConfig != null) {
                    LuBanSDK.log()
                            .i(
                                    "LuBanMgr_LuBanCcmsDataConvert",
                                    "Fetch APM Monitor[" + monitorName + "] from AB OK");
                    return tConfig;
                }
            }
        } catch (final Exception e) {
            // A malformed override for one monitor only affects that monitor, which is then read
            // from CCMS.
            LuBanSDK.log().e(
                    "LuBanMgr_LuBanCcmsDataConvert",
                    "Parse AB monitor[" + monitorName + "] failed, use CCMS",
                    e);
        }
        // Starts empty so that a failing CCMS read ends in the blank check and returns null.
        String s = "";
        try {
            final String stringConfig = cfgManager.getStringConfig("shopee_apm-android", monitorName, "");
            LuBanSDK.log()
                    .i(
                            "LuBanMgr_LuBanCcmsDataConvert",
                            "Get apm-android config for " + monitorName + ", result json:\n" + stringConfig);
            s = stringConfig;
        } catch (final Throwable th) {
            LuBanSDK.log()
                    .e(
                            "LuBanMgr_LuBanCcmsDataConvert",
                            "Get apm-android config for " + monitorName + " Exception,",
                            th);
        }
        // Blank text returns null, so no config object is built from empty text.
        if (s == null || StringsKt.isBlank(s)) {
            return null;
        }
        T config = null;
        try {
            config = GsonProvider.getGson().fromJson(s, clazz);
        } catch (final Throwable th) {
            LuBanSDK.log()
                    .e(
                            "LuBanMgr_LuBanCcmsDataConvert",
                            "Parse apm-android config for " + monitorName + " fail.",
                            th);
        }
        return config;
    }
}
