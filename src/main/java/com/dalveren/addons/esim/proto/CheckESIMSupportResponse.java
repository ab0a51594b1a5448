/*
 * The answer of checkSupport, written under the JSON key "isSupported", with the same shape as the
 * direct-install answer so pages read both alike.
 */
package com.dalveren.addons.esim.proto;

import com.dalveren.addon.common.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the eSIM check: whether it is supported.
 */
public class CheckESIMSupportResponse extends JsonModel {
    @SerializedName("isSupported")
    private final Boolean isSupported;

    public CheckESIMSupportResponse(Boolean isSupported) {
        this.isSupported = isSupported;
    }

    public Boolean isSupported() {
        return isSupported;
    }
}
