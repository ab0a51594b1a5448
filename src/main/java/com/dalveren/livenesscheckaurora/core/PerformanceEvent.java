package com.dalveren.livenesscheckaurora.core;

import com.google.gson.annotations.SerializedName;
import com.dalveren.monitor.network.model.PerformanceData;

import java.util.Collections;
import java.util.Map;

/**
 * Gson serializes this through the SerializedName keys; renaming a key changes the reported field
 * name.
 */
final class PerformanceEvent extends PerformanceData {

    @Override
    public int getType() {
        // Type 7 identifies this event kind to the performance monitor.
        return 7;
    }

    @SerializedName("product_line")
    String productLine;

    @SerializedName("user_id")
    String userId;

    @SerializedName("sdk_version")
    String sdkVersion;

    @SerializedName("session_id")
    String sessionId;

    @SerializedName("app_version")
    String appVersion;

    @SerializedName("app_name")
    String appName;

    @SerializedName("flow_id")
    String flowId;

    @SerializedName("event_code")
    Integer eventCode;

    @SerializedName("event_msg")
    String eventMessage;

    /**
     * Defaults to an empty map so the field is never null even when no extra parameters are set.
     */
    @SerializedName("extraParams")
    Map<String, Integer> extraParams = Collections.emptyMap();

    @SerializedName("timestamp")
    String timestamp;

    @SerializedName("device_model")
    String deviceModel;

    @SerializedName("os_version")
    String osVersion;

    @SerializedName("sdk_name")
    String sdkName;

    @SerializedName("platform")
    String platform;
}
