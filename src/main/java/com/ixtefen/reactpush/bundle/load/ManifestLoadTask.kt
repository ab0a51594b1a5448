package com.ixtefen.reactpush.bundle.load

import android.content.Context
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.v0.BundleSpec
import kotlin.jvm.internal.Ref

/**
 * Runs startLoadBundles with flag false, empty label, count 0 and no Context.
 */
class ManifestLoadTask(val loader: ReactBundleLoader2, val spec: BundleSpec, val bundlesRef: Ref.ObjectRef<List<String>>, val bundleLoader: BundleLoader) : Runnable {
    override fun run() {
        // The list is read from the ref when the task runs, so a value set after submission is
        // used.
        this.loader.startLoadBundles(this.spec, false, this.bundlesRef.element, "", 0, this.bundleLoader, null as Context?)
    }
}
