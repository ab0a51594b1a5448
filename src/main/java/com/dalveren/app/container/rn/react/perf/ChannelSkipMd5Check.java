package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.container.rn.decouple.RNDecoupler;

import kotlin.jvm.functions.Function0;

/**
 * Allows skipping the channel MD5 check only for deep-link opens of an optimised channel page.
 */
public final class ChannelSkipMd5Check implements Function0 {
    @Override public Object invoke() {
        boolean skip =
                RNDecoupler.INSTANCE.getRedirectConfigs().isDeepLinkScene()
                        && RNDecoupler.INSTANCE.getRedirectConfigs()
                        .isOptChannelPage();
        if (skip) {
            // Even in that scene the remote switch decides, defaulting to false.
            return ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "channel_skip_md5_check");
        } else {
            return Boolean.FALSE;
        }
    }
}
