package com.ixtefen.reactpush.bundle.load

import android.content.Context
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.v0.BundleSpec
import kotlin.jvm.internal.Ref

/**
 * Like ManifestLoadTask but passes the given Context; the list is read from the ref only when run.
 */
class ContextManifestLoadTask(val loader: ReactBundleLoader2, val spec: BundleSpec, val bundlesRef: Ref.ObjectRef<List<String>>, val bundleLoader: BundleLoader, val context: Context) : Runnable {
    override fun run() {
        this.loader.startLoadBundles(this.spec, false, this.bundlesRef.element, "", 0, this.bundleLoader, this.context)
    }
}
