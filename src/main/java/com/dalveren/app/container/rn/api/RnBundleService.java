/*
 * Declares the bundle loading pages call before they show: a load reports each of its steps to the
 * given BundleSpec, and the manifest store gives the state of the manifest in use.
 */
package com.dalveren.app.container.rn.api;

/**
 * Loads React Native bundles ahead of the pages that need them.
 */
public interface RnBundleService {

    /** The store of the bundle manifest in use. */
    ManifestStore getManifestStore();

    /** Loads a page's bundles (the first/base bundle too when loadFirstBundle), telling spec. */
    void loadBundle(com.ixtefen.reactpush.v0.BundleSpec spec, boolean loadFirstBundle, String pageName);

    interface ManifestStore {
        /**
         * Answers from the manifest in use at the time of the call.
         */
        ManifestState currentState();
    }

    interface ManifestState {
        /** True when the current manifest's images come as a zip still to download. */
        boolean isNeedImageZipDownload();
    }
}
