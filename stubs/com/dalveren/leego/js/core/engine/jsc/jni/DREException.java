// Stand-in for the leego JS engine's script error reporting (JNI, a native engine not rebuilt here):
// it keeps the extra info and the error listeners per context; with no script running, no error is
// ever raised.
package com.dalveren.leego.js.core.engine.jsc.jni;

import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DREException {
    /** Hears a script error raised in a context. */
    public interface ExceptionCallback {
        void onException(String message);
    }

    private static final Map<Long, Object> EXTRA_INFO = new ConcurrentHashMap<>();
    private static final Map<Long, ExceptionCallback> CALLBACKS = new ConcurrentHashMap<>();

    private DREException() {
    }

    public static void setExtraInfo(long contextId, String key, Object info) {
        EXTRA_INFO.put(contextId, info);
    }

    public static void addJSContextExceptionCallback(JSCContext context, String key, ExceptionCallback callback) {
        if (context != null && callback != null) {
            CALLBACKS.put(context.getIdentify(), callback);
        }
    }
}
