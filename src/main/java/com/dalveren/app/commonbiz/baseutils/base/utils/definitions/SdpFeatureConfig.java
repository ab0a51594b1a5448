/*
 * Declares one boolean switch for image prefetching on the search-result page.
 */
package com.dalveren.app.commonbiz.baseutils.base.utils.definitions;

/** The search-result page's feature switches, given through the ServiceRouter. */
public interface SdpFeatureConfig {
    boolean isEnableImagePrefetchInSDP();
}
