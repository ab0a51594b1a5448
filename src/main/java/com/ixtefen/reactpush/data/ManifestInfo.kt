package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from the manifest JSON, and any absent key stays null.
 */
class ManifestInfo(
        @SerializedName("dimensional_manifest_url")
        val url: String?,
        @SerializedName("rn_version")
        val rnVersion: String?,
        @SerializedName("snapshot_id")
        val snapshotId: String?,
        @SerializedName("cooldown_time")
        val cooldownTime: String?,
        @SerializedName("min_diff_rn_version")
        val minDiffRnVersion: String?
) : Copyable<ManifestInfo> {
    /**
     * The text leaves out cooldownTime.
     */
    override fun toString() =
            "{version: $rnVersion, snapshot ID: $snapshotId, url: $url, minDiffRnVersion: $minDiffRnVersion}"

    /**
     * The strings are immutable, so this shallow copy is a full copy.
     */
    override fun createCopy() = ManifestInfo(url, rnVersion, snapshotId, cooldownTime, minDiffRnVersion)
}
