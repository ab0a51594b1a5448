package com.ixtefen.reactpush.v7.download

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestInfo

/**
 * The update payload of the manifest API: the target version's main manifest and its info.
 */
class ManifestBody(
    @SerializedName("main_manifest") val mainManifest: Manifest?,
    @SerializedName("manifest_info") val manifestInfo: ManifestInfo?
)
