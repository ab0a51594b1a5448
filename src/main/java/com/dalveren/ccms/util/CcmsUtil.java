/*
 * Static shortcut to CcmsConfigManager.getInstance(); the private constructor keeps the class from
 * being instantiated.
 */
package com.dalveren.ccms.util;

import com.dalveren.app.remoteconfig.util.CcmsConfigManager;

/**
 * The app's current CCMS instance.
 */
public final class CcmsUtil {
    private CcmsUtil() {
    }

    public static CcmsConfigManager get() {
        return CcmsConfigManager.getInstance();
    }
}
