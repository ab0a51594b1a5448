package com.ixtefen.reactpush.v7.download

import com.google.gson.annotations.SerializedName

/**
 * Body of a manifest API request: the app version, the installed snapshot, encoded extras and the
 * app id.
 */
class ManifestRequest(
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("snapshot_id") val snapshotId: String,
    @SerializedName("extras") val extras: String,
    @SerializedName("app_id") val appId: String
)
