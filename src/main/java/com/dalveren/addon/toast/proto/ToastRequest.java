/*
 * Carries what RNToastModule parses from the page's JSON to the ToastHandler. It only carries
 * values and checks none of them.
 */
package com.dalveren.addon.toast.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's toast: the message, the icon type ("success", "failure" or none) and a delay in ms.
 */
public class ToastRequest extends JsonModel {
    private String message;
    private String iconType;
    /**
     * Nothing here bounds the delay, so any value, negative included, reaches the handler as
     * given.
     */
    private long delay;

    public ToastRequest(String message, String iconType, long delay) {
        this.message = message;
        this.iconType = iconType;
        this.delay = delay;
    }

    public String getMessage() {
        return message;
    }

    public String getIconType() {
        return iconType;
    }

    public long getDelay() {
        return delay;
    }
}
