/*
 * Runnable that, once scheduled, hands the pipeline the spec and the bundles still pending so
 * loading can continue.
 */
package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.v0.BundleSpec;

import java.util.List;

/**
 * Loads bundles that were not ready when a render was asked for, and renders once they are.
 */
public final class DeferredRenderTask implements Runnable {
    public final BundleLoadPipeline pipeline;
    public final BundleSpec spec;
    public final List<String> pendingBundles;

    public DeferredRenderTask(BundleLoadPipeline pipeline, BundleSpec spec, List<String> pendingBundles) {
        this.pipeline = pipeline;
        this.spec = spec;
        this.pendingBundles = pendingBundles;
    }

    @Override
    public void run() {
        // Passes false and an empty name; the pending list is handed over by reference, not copied
        // here.
        pipeline.loadBundlesAsync(spec, false, pendingBundles, "");
    }
}
