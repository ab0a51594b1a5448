/*
 * Declares one boolean switch for the home page's flash sale relayout.
 */
package com.dalveren.app.commonbiz.baseutils.base.utils.definitions;

/** The home page's feature switches, given through the ServiceRouter. */
public interface HomepageFeatureConfig {
    boolean isHomepageFlashSaleRelayoutFixed();
}
