/*
 * Gson model of one for-you item. Gson fills the private fields from their JSON names. Only
 * recommendation has a setter, so it is the only field that can change after parsing.
 */
package com.dalveren.sz.bizcommon.mixtab.livedata;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the mix tab's for-you list: its business type (live or video), its id, its data as
 * JSON and the recommendation it came with.
 */
public class MixTabForYouItem {
    @SerializedName("biz_type")
    private int bizType;
    @SerializedName("biz_id")
    private String bizId;
    /**
     * Declared as a String, so biz_data arrives as JSON text inside a string, not as a nested
     * object.
     */
    @SerializedName("biz_data")
    private String bizData;
    @SerializedName("recommendation")
    private String recommendation;

    public int getBizType() {
        return bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizData() {
        return bizData;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }
}
