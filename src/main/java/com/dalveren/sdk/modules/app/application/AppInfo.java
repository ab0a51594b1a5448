/*
 * Plain public string fields, null until the host sets them; no checks or formats are enforced.
 */
package com.dalveren.sdk.modules.app.application;

/**
 * Facts about the running app and device given by the host app to the SDK.
 */
public class AppInfo {
    public String country;
    public String language;
    public String deviceId;
    public String osVersion;
    public String clientVersion;
}
