package com.dalveren.app.biz.launch.impl.sdk;

/**
 * Hook run to initialize an SDK.
 */
public interface SdkInitCallback {
    void initialize();
}
