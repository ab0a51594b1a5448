/*
 * A single getter the host implements to hand over its AppInfo.
 */
package com.dalveren.sdk.modules.app.application;

/**
 * The SDK's application module: facts about the running app and device that the host gives.
 */
public interface ApplicationModule {
    AppInfo getAppInfo();
}
