// Stand-in for the leego JS engine's native bridge of one context (JNI, a native engine not rebuilt
// here): it keeps the listener of engine messages; with no native side, none is ever sent.
package com.dalveren.leego.js.core.engine.jsc.jni;

public final class DREBridge {
    private final long contextId;
    private Object callback;

    public DREBridge(long contextId) {
        this.contextId = contextId;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
