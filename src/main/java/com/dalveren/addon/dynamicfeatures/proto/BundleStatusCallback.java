/*
 * The result's type is a wildcard, so a reader checks the error code before casting the data.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;

/** Told the result of a bundle status query: a BundleStatusResult on success. */
public interface BundleStatusCallback {
    void onBundleQueryResult(AddonResult<?> addonResult);
}
