package com.ixtefen.reactpush.v6.sync

/**
 * Reduces a bundle file name to its plugin name, so "home.bundle.js" becomes "home".
 */
object BundleNameTrimmer : (String) -> String {
    override fun invoke(bundleName: String) = bundleName.substringBefore(".bundle")
}
