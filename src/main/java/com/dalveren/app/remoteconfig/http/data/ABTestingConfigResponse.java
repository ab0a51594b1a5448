/*
 * Gson fills both public fields by name; an absent error stays 0, the same as on success.
 */
package com.dalveren.app.remoteconfig.http.data;

import com.google.gson.annotations.SerializedName;

/** The A/B testing config API's answer: error 0 with the config, or an error code. */
public final class ABTestingConfigResponse {
    @SerializedName("error")
    public int error;

    @SerializedName("data")
    public ABTestingConfigResponseData data;
}
