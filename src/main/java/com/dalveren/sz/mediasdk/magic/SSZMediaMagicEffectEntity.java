/*
 * Describes a magic effect as the panel applies it. The model, tab id and location are fixed at
 * construction, and only magicPath changes later, through its setter.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

/**
 * A magic effect as the panel applies it: its model, the tab and position it stands at, and the
 * local path of its effect package once loaded (empty until then).
 */
public class SSZMediaMagicEffectEntity {
    private final SSZMediaMagicModel mediaMagicModel;
    private final String tabId;
    private final int location;
    /**
     * Starts as an empty string, not null. The setter stores whatever it is given, null included.
     */
    private String magicPath = "";

    public SSZMediaMagicEffectEntity(SSZMediaMagicModel mediaMagicModel, String tabId, int location) {
        this.mediaMagicModel = mediaMagicModel;
        this.tabId = tabId;
        this.location = location;
    }

    public SSZMediaMagicModel getMediaMagicModel() {
        return mediaMagicModel;
    }

    public String getTabId() {
        return tabId;
    }

    public int getLocation() {
        return location;
    }

    public String getMagicPath() {
        return magicPath;
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }
}
