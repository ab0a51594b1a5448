package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.v0.BundleSpec;

/**
 * Delivers a load failure to the bundle spec when run, so failLoad can send it off the calling
 * thread.
 */
public final class BundleLoadRunnable
        implements Runnable {

    public final BundleSpec listener;
    public final BundleLoadException error;

    public BundleLoadRunnable(BundleSpec listener,
                              BundleLoadException error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        listener.onFailure(error);
    }
}
