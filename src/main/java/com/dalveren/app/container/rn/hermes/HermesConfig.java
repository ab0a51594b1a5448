package com.dalveren.app.container.rn.hermes;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.container.rn.data.HermesStringfyConfig;
import com.dalveren.app.container.rn.perf.HermesStringifyConfigHolder;
import com.dalveren.app.container.rn.react.perf.RNContainerOptHelper;
import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

import org.jetbrains.annotations.NotNull;

/**
 * Hermes experiment values, read once when the class is first loaded and fixed after that.
 */
public final class HermesConfig {
    @NotNull
    public static final String bytecodeWarmup;
    @NotNull
    public static final String gcThresholdTest;
    @NotNull
    public static final HermesStringfyConfig stringifyConfig;

    static {
        // Each value falls back to an empty string when no manager is present, the key is missing,
        // or a lookup throws.
        Object threshold;
        String warmup = "";
        try {
            RNContainerOptHelper helper = RNContainerOptHelper.INSTANCE;
            // The switch between the stability config and the A/B manager is read the same way for
            // both keys, so both values come from one source.
            if (((Boolean) RNContainerOptHelper.useStabilityConfig.getValue()).booleanValue()) {
                threshold = AbTestStabilityReporter.getString(StabilityConfigProvider.get(), "new_hermes_gc_threshold_test", null, (String) null, 6, (Object) null);
            } else {
                ABTestingConfigManager abTestingConfigManager = AppContext.get().getAbTestingConfigManager();
                if (abTestingConfigManager != null) {
                    threshold = abTestingConfigManager.getString("new_hermes_gc_threshold_test");
                    if (threshold == null) {
                        // warmup is still an empty string here, so this is the empty fallback.
                        threshold = warmup;
                    }
                } else {
                    threshold = warmup;
                }
            }
        } catch (Throwable ignored) {
            threshold = warmup;
        }
        gcThresholdTest = (String) threshold;
        // Kept in its own try block so that a failure here leaves gcThresholdTest as already set.
        try {
            RNContainerOptHelper helper2 = RNContainerOptHelper.INSTANCE;
            if (((Boolean) RNContainerOptHelper.useStabilityConfig.getValue()).booleanValue()) {
                warmup = AbTestStabilityReporter.getString(StabilityConfigProvider.get(), "Hermes_Bytecode_Warmup", null, (String) null, 6, (Object) null);
            } else {
                ABTestingConfigManager abTestingConfigManager2 = AppContext.get().getAbTestingConfigManager();
                String value;
                if (!(abTestingConfigManager2 == null || (value = abTestingConfigManager2.getString("Hermes_Bytecode_Warmup")) == null)) {
                    warmup = value;
                }
            }
        } catch (Throwable ignored) {
        }
        bytecodeWarmup = warmup;
        // Shares the holder's lazy value instead of reading the config again.
        stringifyConfig = (HermesStringfyConfig) HermesStringifyConfigHolder.stringifyConfigLazy.getValue();
    }
}
