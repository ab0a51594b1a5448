/*
 * Single-method callback that receives the outcome of a module status query wrapped in an
 * AddonResult.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;

/** Told the result of a dynamic feature module status query: a ModuleStatusResponse on success. */
public interface ModuleStatusCallback {
    void onStatusResult(AddonResult<ModuleStatusResponse> result);
}
