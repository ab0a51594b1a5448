/*
 * Mutable bean that the notification controller's methods take; each field has a plain getter and
 * setter, and no setter checks its value.
 */
package com.dalveren.noti.api.data;

/**
 * What a system notification shows and how it is posted.
 */
public class NotificationData {
    /**
     * Unset fields keep Java defaults, so a fresh instance reads pnType 0, both flags false and
     * title null until its setters run.
     */
    private int pnType;
    private boolean foregroundServiceNotification;
    private boolean useCustomSound;
    private String title;

    public int getPnType() {
        return pnType;
    }

    public void setPnType(int pnType) {
        this.pnType = pnType;
    }

    public boolean isForegroundServiceNotification() {
        return foregroundServiceNotification;
    }

    public void setForegroundServiceNotification(boolean foregroundServiceNotification) {
        this.foregroundServiceNotification = foregroundServiceNotification;
    }

    public boolean getUseCustomSound() {
        return useCustomSound;
    }

    public void setUseCustomSound(boolean useCustomSound) {
        this.useCustomSound = useCustomSound;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
