/*
 * Declares four boolean switches that a business module implements; callers read each flag from
 * the implementation they obtain.
 */
package com.dalveren.app.commonbiz.baseutils.base.utils.definitions;

/** The app's feature switches that a business module gives through the ServiceRouter. */
public interface AppFeatureConfig {
    boolean isLaunchKitStartupEnabled();

    boolean isHomepagePreloadImage();

    boolean isPreloadMultiThreadDecode();

    boolean isAppDynamicTranslationEnabled();
}
