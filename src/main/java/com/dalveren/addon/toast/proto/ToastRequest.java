package com.dalveren.addon.toast.proto;

/**
 * A toast asked for by JS or a web page: its text, an icon type ("success" or "failure", else
 * none) and a delay in milliseconds before it shows.
 */
public class ToastRequest {
    private String message;
    private String iconType;
    private long delay;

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
