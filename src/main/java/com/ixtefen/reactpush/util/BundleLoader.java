/*
 * Contract between the library and one context's loader; ReactPush.bundleFilter receives a loader
 * with the requested names, and setReadyListener takes a listener type nested in
 * ReactPushBundleLoader.
 */
package com.ixtefen.reactpush.util;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;

import java.util.List;

/**
 * A JS bundle loader of one React context: which bundles it has on disk and loaded, and loading
 * more into its context.
 */
public interface BundleLoader {
    /** The requested bundles whose files are not on disk. */
    List<String> getMissingBundles(List<String> bundles);

    /** Creates the React context if needed and loads the bundles into it. */
    void startCreatingContext(List<String> bundles);

    boolean isReadyToRender(List<String> bundles);

    /** The base bundle of the context. */
    String getBundleName();

    boolean isCurrentContext(Context context);

    /** Whether the base bundle is loaded (the React context initialized). */
    boolean isReactInitialized();

    Manifest getManifest();

    /** Called when the context is ready and after each bundle load. */
    void setReadyListener(ReactPushBundleLoader.ContextInitListener listener);

    boolean bundleExists(String fileName);

    void setManifest(Manifest manifest);
}
