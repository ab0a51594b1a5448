package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Maps service names to upload targets; the map is null when "services" is absent.
 */
@Keep
public class VodUpload implements Serializable {
    public static IAFz3z perfEntry;
    @SerializedName("services")
    public HashMap<String, CloudService> services;

    @Keep
    public class CloudService {
        public static IAFz3z perfEntry;
        public String protocol;
        public String upload_domain;

        public CloudService() {
        }
    }
}
