/*
 * Keeps one process-wide volatile switch, false until set, in a class that cannot be instantiated.
 */
package com.dalveren.react.modules.imageview;

/**
 * Whether images of pop-ups count for the page's largest contentful paint.
 */
public final class PopupLcpConfig {
    public static volatile boolean enabled;

    private PopupLcpConfig() {
    }
}
