/*
 * Single-method callback through which module initialisation reports its outcome as an
 * AddonResult.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;

/** Told the result of initialising installed modules: error code 0 on success. */
public interface InitCallback {
    void onInitResult(AddonResult<JsonModel> result);
}
