/*
 * Status comes with the bundle's name, so one listener can follow several bundles.
 */
package com.dalveren.addon.dynamicfeatures.proto;

/** Told each status change of a bundle download: 1 while it downloads. */
public interface BundleDownloadListener {
    void onStatusChanged(String bundleName, int status);
}
