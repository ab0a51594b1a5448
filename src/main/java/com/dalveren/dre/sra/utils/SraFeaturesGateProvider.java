package com.dalveren.dre.sra.utils;

import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch;

import kotlin.jvm.functions.Function0;

public final class SraFeaturesGateProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Parses the raw string from the runtime switch "sra_android_features_gate" into a
        // fastjson object on every call; nothing is cached here.
        return com.alibaba.fastjson.JSON.parseObject(DRERuntimeSwitch.INSTANCE.getConfig("sra_android_features_gate"));
    }
}
