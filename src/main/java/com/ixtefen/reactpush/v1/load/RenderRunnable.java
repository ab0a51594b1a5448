/*
 * Holds the spec until a posted run calls its onSuccess; no other callback is made.
 */
package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.v0.BundleSpec;

/**
 * Tells the load request, on the main thread, that its bundles are ready to render.
 */
public final class RenderRunnable implements Runnable {
    public final BundleSpec spec;

    public RenderRunnable(BundleSpec spec) {
        this.spec = spec;
    }

    @Override
    public void run() {
        spec.onSuccess();
    }
}
