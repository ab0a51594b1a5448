package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.ICustomEventApi;
import com.dalveren.luban.api.custom.CustomEventSampledType;
import com.dalveren.luban.api.custom.CustomModuleApi;

import kotlin.jvm.functions.Function0;

public final class CustomEventSampledProvider implements Function0 {
    @Override
    public final Object invoke() {
        ICustomEventApi customEventApi = LuBanSDK.customEvent();
        CustomModuleApi customModuleApi = null;
        if (customEventApi instanceof CustomModuleApi) {
            customModuleApi = (CustomModuleApi) customEventApi;
        }
        // Without a CustomModuleApi the result is false.
        CustomEventSampledType customEventSampledType = customModuleApi != null ? customModuleApi.getCustomEventTypeSampled(9007) : null;
        return customEventSampledType == CustomEventSampledType.SAMPLED;
    }
}
