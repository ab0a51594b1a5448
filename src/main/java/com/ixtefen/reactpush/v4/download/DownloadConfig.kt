/*
 * Subclasses supply the HTTP fetch; the nested response is a Gson target whose single field maps
 * the JSON "data" key.
 */
package com.ixtefen.reactpush.v4.download

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.data.ManifestInfo

/**
 * Fetches the manifest info (target version, snapshot, manifest URL) for a sync; null when the
 * request failed, a null data when the installed version is the latest.
 */
abstract class DownloadConfig {
    abstract fun fetchManifestInfo(): ManifestInfoResponse?

    class ManifestInfoResponse(@SerializedName("data") val data: ManifestInfo?)
}
