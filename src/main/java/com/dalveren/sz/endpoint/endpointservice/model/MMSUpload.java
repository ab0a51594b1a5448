package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Upload section of the payload; data and abTest may be null when absent.
 */
@Keep
public class MMSUpload implements Serializable {
    public static IAFz3z perfEntry;
    @SerializedName("ab_test")
    public String abTest;
    @SerializedName("data")
    public MMSData data;
    public int status;

    /**
     * Non-static inner class, so instances need an outer MMSUpload unless created reflectively by
     * the deserializer.
     */
    @Keep
    public class MMSData {
        public static IAFz3z perfEntry;
        public HashMap<String, String> protocol;
        @SerializedName("VOD")
        public VodUpload vodUpload;
    }
}
