/*
 * One mutable static switch, which reads 0 until the host assigns it.
 */
package com.facebook.shopee.react.util;

/**
 * The fork's runtime switches set by the host at start.
 */
public final class Constants {
    public static int RN_DO_FRAME_TRACKER_THRESHOLD;

    private Constants() {
    }
}
