/*
 * Gson fills the three public fields from their JSON keys, and an absent key leaves its field
 * null.
 */
package com.dalveren.app.remoteconfig.http.data;

import com.dalveren.sdk.modules.app.abtesting.AbExperiment;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The A/B testing config as the server sends it and the store keeps it: the user's experiments,
 * the root config object and its signature.
 */
public final class ABTestingConfigResponseData {
    @SerializedName("experiments")
    public List<AbExperiment> experiments;

    /**
     * Kept as a raw JsonObject, so its contents are not parsed into types here.
     */
    @SerializedName("config")
    public JsonObject config;

    @SerializedName("signature")
    public String signature;
}
