package com.dalveren.sz.bizcommon.mixtab.livedata;

/** One item of the mix tab's for-you list: its business type (live or video) and its data as JSON. */
public class MixTabForYouItem {
    private int bizType;
    private String bizData;

    public int getBizType() {
        return bizType;
    }

    public String getBizData() {
        return bizData;
    }
}
