package com.dalveren.app.biz.home.js;

import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import kotlin.jvm.functions.Function0;

/**
 * Evaluates a script string in the bridge's JS context, returning the evaluation result.
 */
public final class EvaluateJsTask implements Function0<Object> {
    public final HomeJsBridge $engine;
    public final String $script;

    public EvaluateJsTask(HomeJsBridge homeJsBridge, String str) {
        this.$engine = homeJsBridge;
        this.$script = str;
    }

    @Override
    public final Object invoke() {
        JSCContext jsCContext;
        HomeJsBridge homeJsBridge = this.$engine;
        String str = this.$script;
        // A null script or a context that is not yet created gives null, and nothing is evaluated.
        if (str == null) {
            homeJsBridge.getClass();
            return null;
        } else if ((jsCContext = homeJsBridge.jsContext) == null) {
            return null;
        } else {
            return jsCContext.evaluateJavaScript(str, "");
        }
    }
}
