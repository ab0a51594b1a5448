/*
 * Gson-mapped pair of nullable manifest infos under the JSON keys "previous" and "target";
 * toString prints both for logs.
 */
package com.ixtefen.reactpush.v6.diff

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.data.ManifestInfo

/**
 * The manifest info installed when an update started and the info of its target; a later sync
 * with the same target snapshot resumes that update.
 */
class ManifestDiff2(
    @SerializedName("previous") val previous: ManifestInfo?,
    @SerializedName("target") val target: ManifestInfo?
) {
    override fun toString() = "{previous: $previous, target: $target}"
}
