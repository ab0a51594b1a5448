/*
 * An immutable snapshot whose 23 public final fields are copied one by one from a mutable Builder
 * in the constructor. Callers fill the Builder's public fields directly, in any order, and then
 * pass it in. Any field left unset stays null, including the boxed Boolean, Long and Float ones,
 * so readers must check for null before unboxing. Each field holds an immutable String or boxed
 * value, so assigning to the Builder later never reaches an AppInfo that was already made.
 */
package com.dalveren.addon.application.proto;

/**
 * Snapshot of the app and device identity sent to addons, built through its Builder.
 */
public final class AppInfo {

    public final String appVersion;
    public final String deviceId;
    public final String packageName;
    public final String environment;
    public final String region;
    public final String buildNumber;
    public final String osVersion;
    public final String channel;
    public final String devBaseUrl;
    public final String manufacturer;
    public final String model;
    public final String abTestInfo;
    /**
     * Boxed, so null means it was never set, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    public final Boolean isTestBuild;
    public final Long installTime;
    public final String identityClientName;
    public final Boolean isFirstLaunch;
    public final String widgetDeviceId;
    public final Boolean isDebug;
    public final String urlBase;
    public final String domain;
    public final String accHelpCentreUrlSource;
    public final String imageServer;
    public final Float floatMetric;

    /** The second argument carries unknown fields; none are kept. */
    public AppInfo(Builder builder, Object unknownFields) {
        // A null builder throws NullPointerException here, before any field is assigned.
        appVersion = builder.appVersion;
        deviceId = builder.deviceId;
        packageName = builder.packageName;
        environment = builder.environment;
        region = builder.region;
        buildNumber = builder.buildNumber;
        osVersion = builder.osVersion;
        channel = builder.channel;
        devBaseUrl = builder.devBaseUrl;
        manufacturer = builder.manufacturer;
        model = builder.model;
        abTestInfo = builder.abTestInfo;
        isTestBuild = builder.isTestBuild;
        installTime = builder.installTime;
        identityClientName = builder.identityClientName;
        isFirstLaunch = builder.isFirstLaunch;
        widgetDeviceId = builder.widgetDeviceId;
        isDebug = builder.isDebug;
        urlBase = builder.urlBase;
        domain = builder.domain;
        accHelpCentreUrlSource = builder.accHelpCentreUrlSource;
        imageServer = builder.imageServer;
        floatMetric = builder.floatMetric;
    }

    /**
     * Mutable, with public fields and no setters or build method: fill it in and hand it to the
     * AppInfo constructor. One Builder can serve several snapshots, each taking the values current
     * when it is constructed.
     */
    public static final class Builder {
        public String appVersion;
        public String deviceId;
        public String packageName;
        public String environment;
        public String region;
        public String buildNumber;
        public String osVersion;
        public String channel;
        public String devBaseUrl;
        public String manufacturer;
        public String model;
        public String abTestInfo;
        public Boolean isTestBuild;
        public Long installTime;
        public String identityClientName;
        public Boolean isFirstLaunch;
        public String widgetDeviceId;
        public Boolean isDebug;
        public String urlBase;
        public String domain;
        public String accHelpCentreUrlSource;
        public String imageServer;
        public Float floatMetric;
    }
}
