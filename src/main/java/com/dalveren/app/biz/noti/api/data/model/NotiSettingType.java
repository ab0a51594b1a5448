/*
 * Maps each cached setting to the text key it is stored under.
 */
package com.dalveren.app.biz.noti.api.data.model;

/**
 * The notification settings kept in the payload cache, by the key they are stored under. The tree
 * gives only HOME_BUYER and not its key: "home_buyer" is chosen.
 */
public enum NotiSettingType {
    HOME_BUYER("home_buyer");

    private final String id;

    NotiSettingType(String id) {
        this.id = id;
    }

    /**
     * Returns the key given at construction, for example home_buyer.
     */
    public String getId() {
        return id;
    }
}
