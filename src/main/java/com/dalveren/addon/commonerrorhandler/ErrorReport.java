package com.dalveren.addon.commonerrorhandler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * JSON keys are fixed by the SerializedName annotations, not by the Java field names. Renaming a
 * field keeps the wire format, but changing an annotation breaks readers of existing reports.
 */
public class ErrorReport implements Serializable {

    @SerializedName("userId") long userId;
    @SerializedName("deviceId") String deviceId;
    @SerializedName("sessionId") String sessionId;
    @SerializedName("appVersion") String appVersion;
    @SerializedName("region") String region;
    @SerializedName("deviceType") String deviceType;
    @SerializedName("currentTime") long currentTime;
    /**
     * The JSON key is "is32Bit" while the field and getter use bit32.
     */
    @SerializedName("is32Bit") boolean bit32;
    @SerializedName("osType") int osType;
    @SerializedName("availableMemory") long availableMemory;
    @SerializedName("errorCase") String errorCase;
    @SerializedName("subCategory") String subCategory;
    @SerializedName("brokenPageId") String brokenPageId;

    /**
     * Any key absent from the parsed JSON keeps its Java default: 0 for numbers, null for strings,
     * false for bit32.
     */
    public ErrorReport() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrokenPageId() {
        return brokenPageId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getErrorCase() {
        return errorCase;
    }

    public int getOsType() {
        return osType;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isBit32() {
        return bit32;
    }

    /**
     * Copies every Builder field one by one. A field added to the report must also be added to
     * Builder and assigned here, or it stays at its default.
     */
    private ErrorReport(Builder builder) {
        userId = builder.userId;
        deviceId = builder.deviceId;
        sessionId = builder.sessionId;
        appVersion = builder.appVersion;
        region = builder.region;
        deviceType = builder.deviceType;
        currentTime = builder.currentTime;
        bit32 = builder.bit32;
        osType = builder.osType;
        availableMemory = builder.availableMemory;
        errorCase = builder.errorCase;
        subCategory = builder.subCategory;
        brokenPageId = builder.brokenPageId;
    }

    /**
     * Fields are public and carry no checks, so any of the strings may be null and the numbers
     * zero.
     */
    public static final class Builder {
        public long userId;
        public String deviceId;
        public String sessionId;
        public String appVersion;
        public String region;
        public String deviceType;
        public long currentTime;
        public boolean bit32;
        public int osType;
        public long availableMemory;
        public String errorCase;
        public String subCategory;
        public String brokenPageId;
    }
}
