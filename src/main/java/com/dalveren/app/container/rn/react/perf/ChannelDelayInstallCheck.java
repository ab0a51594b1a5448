package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.container.rn.decouple.RNDecoupler;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

/**
 * Decides whether plugin installation is delayed for the current channel page type.
 */
public final class ChannelDelayInstallCheck implements Function0 {
    @Override public Object invoke() {
        Object result;
        try {
            boolean optEnabled =
                    ApmConfigStore.get(AppContextHolder.get().getAppId())
                            .getBoolean(Boolean.FALSE, "channel_delay_install_plugin_opt");
            boolean delayed = false;
            if (optEnabled && RNDecoupler
                    .INSTANCE.getRedirectConfigs().isOptChannelPage()) {
                String pageTypes = ApmConfigStore.get(AppContextHolder.get().getAppId())
                        .getString("channel_delay_install_plugin_page_types", "");
                if (BuildConfig2.DEBUG) {
                    // The return value is discarded, so this call has no effect on the result.
                    RNDecoupler.INSTANCE.getRedirectConfigs().getPageType();
                }
                // The config is a comma-separated list compared by exact string; an empty config
                // splits to one empty entry.
                delayed = kotlin.text.d0.q0(pageTypes, new String[]{","}, false, 0, 6, null)
                        .contains(RNDecoupler.INSTANCE.getRedirectConfigs().getPageType());
            }

            result = delayed;
        } catch (Throwable exception) {
            result = kotlin.t.a(exception);
        }

        // Any failure while reading config or redirect data means no delay.
        if (result instanceof kotlin.s.b) {
            result = Boolean.FALSE;
        }

        return ((Boolean) result).booleanValue();
    }
}
