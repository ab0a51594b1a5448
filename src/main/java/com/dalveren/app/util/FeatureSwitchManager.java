/*
 * One lookup: whether the switch stored under a key is on.
 */
package com.dalveren.app.util;

/** The user's feature switches by key, as the user component hands them out. */
public interface FeatureSwitchManager {
    boolean isEnabled(String key);
}
