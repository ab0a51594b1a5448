package com.dalveren.app.biz.home.js;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.leego.js.core.engine.base.ICallback;

import kotlin.Unit;

/**
 * Native callback through which JS reports errors to the app log.
 */
public final class EngineErrorLogCallback implements ICallback {
    public final HomeJsBridge $engine;

    public EngineErrorLogCallback(HomeJsBridge homeJsBridge) {
        this.$engine = homeJsBridge;
    }

    @Override
    public final Object call(Object... args) {
        HomeJsBridge homeJsBridge = this.$engine;
        Unit unit;
        // Calls without exactly one expected argument are ignored and return null.
        if (homeJsBridge.argCountMismatch(1, args)) {
            unit = null;
        } else {
            Object message = homeJsBridge.firstArrayArg(args)[0];
            // A null message is logged as the prefix alone.
            AppLogger.logError("DataBindingJS,Error,".concat(message == null ? "" : String.valueOf(message)));
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
