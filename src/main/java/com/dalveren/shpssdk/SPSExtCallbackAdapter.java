/*
 * The two map methods do nothing, so a host overrides only the ones it needs while still
 * implementing SPSCallback.
 */
package com.dalveren.shpssdk;

import java.util.Map;

/** A host callback that also takes the extended results, keyed by their type. */
public abstract class SPSExtCallbackAdapter implements SPSCallback {
    public void pollResult(Map<Integer, SPSExtType> results) {
    }

    public void pollGrayResult(Map<Integer, SPSExtType> results) {
    }
}
