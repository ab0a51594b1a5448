package com.dalveren.app.biz.home.js;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.js.engine.JsEngineLogger;
import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs precompiled JS bytecode in the bridge's context, under the given file name.
 */
public final class EvaluateJsBinaryTask implements Function0<Object> {
    public final byte[] $bytecode;
    public final HomeJsBridge $engine;
    public final String $fileName;

    public EvaluateJsBinaryTask(byte[] bArr, HomeJsBridge homeJsBridge, String str) {
        this.$bytecode = bArr;
        this.$engine = homeJsBridge;
        this.$fileName = str;
    }

    @Override
    public final Object invoke() {
        JSCContext jsCContext;
        byte[] bArr = this.$bytecode;
        HomeJsBridge homeJsBridge = this.$engine;
        String str = this.$fileName;
        // Null bytecode or a missing context gives null.
        if (bArr == null) {
            return null;
        }
        try {
            if ((jsCContext = homeJsBridge.jsContext) == null) {
                return null;
            }
            return jsCContext.evaluateJavaScriptBinary(bArr, str);
        } catch (Exception e) {
            JsEngineLogger.logError$default(JsEngineLogger.INSTANCE, "loadJSByteArray", e.toString(), null, 4, null);
            AppLogger.logException(e);
            // On failure it returns Unit, not null, so callers can tell an error from a skipped
            // run.
            return Unit.INSTANCE;
        }
    }
}
