/*
 * Builds a BundleDiff for one plugin. It fetches the target plugin manifest over HTTP, saves a
 * copy under download/, reads the local manifest, and lists the assets and strings whose hashes
 * differ. The shared AtomicBoolean lets many calculators report any failure to one caller.
 */
package com.ixtefen.reactpush.v6.diff

import androidx.core.util.Pair
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v5.download.LocalFileSource
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

/**
 * Diffs one plugin: its local manifest (from the bundle folder) against the target plugin
 * manifest, which it downloads into the folder's "download/". A failed download clears [success].
 */
class PluginDiffCalculator(
    val localFileSource: LocalFileSource,
    val success: AtomicBoolean,
    val currentBundles: Set<String>,
    val bundleStore: BundleStore
) {
    /** The change of the plugin; null when it is unchanged or its target manifest failed. */
    fun computeDiff(localPlugin: Plugin?, newPlugin: Plugin): BundleDiff? {
        // A failed target fetch marks the whole shared run as failed and returns null, the same
        // result as an unchanged plugin, so callers must read success to tell the two apart.
        val target = downloadPluginManifest(newPlugin) ?: run {
            success.set(false)
            return null
        }
        // A new plugin or an unreadable local manifest gives a null local, so every target asset
        // with a hash counts as changed.
        val local: ReactBundle? = localPlugin?.let { localFileSource.readPluginManifest(it.plugin) }
        // Equal manifest hashes mean nothing changed, so no asset is compared.
        if (local != null && local.manifestStrongHashing == target.manifestStrongHashing) return null
        val localAssets = HashMap<String, ReactAsset>()
        // Assets and strings share one map keyed by path; on a duplicate path the later entry
        // wins.
        local?.let { (it.assets + it.strings).forEach { asset -> localAssets[asset.path] = asset } }
        // A target entry is kept when its hash differs from the local one or its path is new
        // locally. For example, local a.png with hash h1 against target h2 gives AssetDiff(a.png,
        // (local, target)). Entries that exist only locally are not listed.
        val assetDiffs = (target.assets + target.strings)
            .filter { localAssets[it.path]?.strongHashing != it.strongHashing }
            .map { AssetDiff(it.path, Pair(localAssets[it.path], it)) }
        return BundleDiff.Builder().bundle(Pair(local, target)).assetList(assetDiffs).build()
    }

    private fun downloadPluginManifest(plugin: Plugin): ReactBundle? {
        // A missing manifest URL counts as a failed fetch.
        val url = plugin.manifestUrl ?: return null
        return try {
            // This is a blocking call on the calling thread, using React Native's shared OkHttp
            // client; use closes the response afterwards.
            OkHttpClientProvider.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                // A non-2xx status is thrown into the catch below, so it becomes null just like a
                // network error.
                if (!it.isSuccessful) throw RuntimeException("HTTP ${it.code} for $url")
                val json = it.body!!.string()
                // The raw JSON is saved before parsing; mkdirs creates download/ on first use.
                File(localFileSource.dir, "download/${plugin.plugin}.manifest.json").apply {
                    parentFile?.mkdirs()
                    writeText(json)
                }
                ReactPush.GsonHolder.fromJson(json, ReactBundle::class.java).apply { if (name == null) name = plugin.plugin }
            }
        } catch (e: Exception) {
            ReactPush.AppLogger.info("Failed to download plugin manifest of ${plugin.plugin}: ${e.message}")
            null
        }
    }
}
