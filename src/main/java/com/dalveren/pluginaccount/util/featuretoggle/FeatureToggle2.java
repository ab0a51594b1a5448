package com.dalveren.pluginaccount.util.featuretoggle;

import com.dalveren.commonbase.reporter.ErrorReporter;
import com.dalveren.commonbase.reporter.ErrorReporterProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.pluginaccount.PluginAccount;

import org.jetbrains.annotations.NotNull;

public final class FeatureToggle2 {

    @NotNull
    public static final FeatureToggle2 instance = new FeatureToggle2();

    /**
     * 是否开启
     */
    public final boolean isEnabled(@NotNull final String key, boolean defaultValue) {

        // Any exception from the toggle lookup is reported, if a reporter is registered, and then
        // defaultValue is returned.
        boolean bl;
        try {
            // This call also passes defaultValue through, so the same value applies when the key
            // is unknown and when the lookup fails.
            bl = PluginAccount.Companion.getInstance().getFeatureToggle().isEnabled(key, defaultValue);
        } catch (Throwable th) {
            ErrorReporter errorReporter;
            ErrorReporterProvider reporter =
                    ServiceRouter.Companion.get(ErrorReporterProvider.class);

            if (reporter != null && (errorReporter = reporter.getReporter()) != null) {
                errorReporter.report(null,  th);
            }
            bl = defaultValue;
        }
        return bl;
    }
}
