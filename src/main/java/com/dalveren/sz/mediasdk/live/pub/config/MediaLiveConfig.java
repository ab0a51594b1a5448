/*
 * Holds one public, mutable id that stays null until a caller assigns it.
 */
package com.dalveren.sz.mediasdk.live.pub.config;

/** The live room's media config: the id its command results are reported under. */
public class MediaLiveConfig {
    public String configId;
}
