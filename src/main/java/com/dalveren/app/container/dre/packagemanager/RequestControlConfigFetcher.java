package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.leego.dre.base.log.LogUtils;
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.text.d0;

/**
 * Reads the request-control switch config; blank config, parse errors and lookup errors all give
 * null.
 */
public final class RequestControlConfigFetcher implements Function0 {
    @Override
    public final Object invoke() {
        try {
            String config = DRERuntimeSwitch.INSTANCE.getConfig("dre_rms_request_control");
            if (d0.Z(config)) {
                config = null;
            }
            if (config != null) {
                return GsonProvider.get().fromJson(config, RmsConfigManager.RequestControlConfig.class);
            }
            return null;
        } catch (Exception e) {
            LogUtils.ex("DREFetchConfig", e);
            return null;
        }
    }
}
