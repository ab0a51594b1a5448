package com.dalveren.app.biz.home.js;

import kotlin.jvm.functions.Function0;

public final class BuildBaseUrlTask implements Function0<String> {
    public final HomeJsBridge $engine;

    public BuildBaseUrlTask(HomeJsBridge homeJsBridge) {
        this.$engine = homeJsBridge;
    }

    @Override
    public final String invoke() {
        // Debug builds use the V9 definition name; both names get the same hbc suffix.
        return this.$engine.isDebug() ? this.$engine.hummerDefinitionV9Name + this.$engine.hbcSuffix : this.$engine.hummerDefinitionName + this.$engine.hbcSuffix;
    }
}
