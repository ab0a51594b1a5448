/*
 * An immutable JSON model around one string, which may be null because the constructor does not
 * check it.
 */
package com.dalveren.addon.application.proto;

import com.dalveren.addon.common.JsonModel;
import com.google.gson.annotations.SerializedName;

/** The device's advertising id. */
public final class AdvertisingIdResponse extends JsonModel {
    /**
     * The key stays "advertisingId" in the JSON even if the field is renamed.
     */
    @SerializedName("advertisingId")
    public final String advertisingId;

    public AdvertisingIdResponse(String advertisingId) {
        this.advertisingId = advertisingId;
    }
}
