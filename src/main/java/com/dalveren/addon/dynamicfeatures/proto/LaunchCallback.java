/*
 * Single-method callback that reports only whether a download began; progress and completion
 * arrive separately.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;

/** Told whether a module download could start; its end comes through the SessionStateListener. */
public interface LaunchCallback {
    void onLaunchResult(AddonResult<LaunchResponse> result);
}
