// Stand-in for the leego JS engine's script context (Hermes/JSC over JNI, a native engine that is not
// rebuilt here). It keeps what the app hands it (native functions by name, global values by dotted
// name) but runs no script: every evaluation answers null, as a context whose bundle did not run.
package com.dalveren.leego.js.core.engine.jsc;

import com.dalveren.leego.js.core.engine.base.ICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class JSCContext {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long identify;
    private final Map<String, ICallback> callbacks = new ConcurrentHashMap<>();
    private final Map<String, Object> globals = new ConcurrentHashMap<>();
    private volatile boolean released;

    private JSCContext(long identify) {
        this.identify = identify;
    }

    public static JSCContext create() {
        return new JSCContext(NEXT_ID.getAndIncrement());
    }

    public long getIdentify() {
        return identify;
    }

    public Object evaluateJavaScript(String script) {
        return null;
    }

    public Object evaluateJavaScript(String script, String sourceName) {
        return null;
    }

    public Object evaluateJavaScriptBinary(byte[] bytecode, String sourceName) {
        return null;
    }

    /** Makes a native function callable from scripts under funcName. */
    public void registerCallback(String funcName, ICallback callback) {
        if (!released) {
            callbacks.put(funcName, callback);
        }
    }

    /** Sets a global value, funcName being its dotted path. */
    public void setGlobalValue(String funcName, Object value) {
        if (!released) {
            globals.put(funcName, value);
        }
    }

    /** What a script reaches under that name: a native function or a global value, else null. */
    public ICallback getCallback(String funcName) {
        return callbacks.get(funcName);
    }

    public Object getGlobalValue(String funcName) {
        return globals.get(funcName);
    }

    public void release() {
        released = true;
        callbacks.clear();
        globals.clear();
    }
}
