package com.ixtefen.reactpush.bundle.load

import android.content.Context
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.v0.BundleSpec
import kotlin.jvm.internal.Ref

/**
 * Runs startLoadBundles with the given flag, label and count and no Context; the list is read from
 * the ref at run time.
 */
class FlaggedManifestLoadTask(val loader: ReactBundleLoader2, val spec: BundleSpec, val flag: Boolean, val bundlesRef: Ref.ObjectRef<List<String>>, val label: String, val count: Int, val bundleLoader: BundleLoader) : Runnable {
    override fun run() {
        this.loader.startLoadBundles(this.spec, this.flag, this.bundlesRef.element, this.label, this.count, this.bundleLoader, null as Context?)
    }
}
