package com.dalveren.app.container.dre;

import com.dalveren.leego.js.core.engine.binding.DREMap;

/**
 * Receiver for DRE log output, split into init, structured events, errors and plain messages.
 */
public interface DreLogSink {
    void onInit();

    void onEventLog(int level, DREMap data, String version, long timestamp);

    void onError(String msg, Throwable error);

    void onMessage(String msg);
}
