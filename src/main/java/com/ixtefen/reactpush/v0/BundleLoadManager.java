/*
 * Contract for the component that serves page load requests: it checks whether pending bundles are
 * ready, starts or retries loading, then renders or reports failure through the BundleSpec.
 */
package com.ixtefen.reactpush.v0;

import android.content.Context;

import java.util.List;

/**
 * Takes bundle load requests for pages and renders them or reports failure.
 */
public interface BundleLoadManager {
    boolean isReadyToRender(List<String> pendingBundles);

    void startLoadBundle(BundleSpec bundleSpec, boolean loadFirstBundle, String pageName);

    void onLoadRequested(BundleSpec bundleSpec, List<String> pendingBundles, Context context);

    void renderOrFail(BundleSpec bundleSpec, List<String> pendingBundles);

    void retryLoadBundle(BundleSpec spec, boolean loadFirstBundle, int contextWrapperHash, String name);
}
