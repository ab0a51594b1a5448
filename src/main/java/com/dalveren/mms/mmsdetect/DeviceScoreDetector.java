/*
 * Eager singleton: INSTANCE is created at class initialization, so getInstance always returns the
 * same object.
 */
package com.dalveren.mms.mmsdetect;

/** The device score detector; its scores are read through the device capability once it exists. */
public class DeviceScoreDetector {
    private static final DeviceScoreDetector INSTANCE = new DeviceScoreDetector();

    public static DeviceScoreDetector getInstance() {
        return INSTANCE;
    }
}
