/*
 * A single callback; the wildcard lets the sender choose the result's data type.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import com.dalveren.addon.common.AddonResult;

/** Told once a bundle download has ended: success or an error code. */
public interface BundleDownloadCompleteListener {
    void onComplete(AddonResult<?> result);
}
