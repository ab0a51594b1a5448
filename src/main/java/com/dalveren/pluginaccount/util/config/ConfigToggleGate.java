package com.dalveren.pluginaccount.util.config;

import com.dalveren.commonbase.reporter.ErrorReporter;
import com.dalveren.commonbase.reporter.ErrorReporterProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.pluginaccount.PluginAccount;

import kotlin.jvm.functions.Function0;

/**
 * 依次检查远程开关、本地覆盖值和回调，任一为 false 则关闭；出错时返回默认值
 */
public final class ConfigToggleGate implements Function0 {

    public final ToggleConfig config;

    public ConfigToggleGate(ToggleConfig config) {
        this.config = config;
    }

    /**
     * Returns a boxed Boolean; any exception from the remote check, the override or the fallback
     * yields config.defaultValue instead.
     */
    @Override
    public final Object invoke() {
        ToggleConfig toggle = this.config;
        boolean result;
        try {
            result = true;
            Boolean remote;
            // A null or empty key skips the remote check, leaving remote null, which counts as
            // enabled.
            if (toggle.key != null && toggle.key.length() != 0) {
                String key = toggle.key;
                boolean enabled;
                try {
                    enabled = PluginAccount.Companion.getInstance().getFeatureToggle().isEnabled(key, false);
                } catch (Throwable err) {
                    ErrorReporter reporter;
                    ErrorReporterProvider provider =
                            ServiceRouter.Companion.get(ErrorReporterProvider.class);

                    if (provider != null && (reporter = provider.getReporter()) != null) {
                        reporter.report(null, err);
                    }
                    // A failed remote lookup is reported and treated as off, not as defaultValue.
                    enabled = false;
                }
                remote = enabled;
            } else {
                remote = null;
            }
            // Order matters: remote off stops before remoteOverride and fallback are ever called.
            if (remote == null || remote) {
                Boolean override = toggle.remoteOverride();
                if (override == null || override) {
                    Function0<Boolean> fallback = toggle.fallback;
                    // A missing fallback or a null result leaves the result true; only an explicit
                    // false turns it off.
                    Boolean flag = fallback != null ? fallback.invoke() : null;

                    if (flag != null && !flag) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Throwable e) {
            result = toggle.defaultValue;
        }
        return result;
    }
}
