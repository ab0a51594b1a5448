/*
 * Gson-mapped asset entry, compared by hash in AssetDiff and updated in place from a remote entry.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

/**
 * One asset (image, string table) of a bundle: where it goes under the bundle folder and its hash.
 */
public class ReactAsset {
    @SerializedName("path")
    public String path;
    @SerializedName("strong_hashing")
    public String strongHashing;

    public String getPath() {
        return path;
    }

    public String getStrongHashing() {
        return strongHashing;
    }

    /** Takes the remote asset's data in place. */
    public void update(ReactAsset remote) {
        // remote must not be null; both fields are overwritten, nulls included.
        path = remote.path;
        strongHashing = remote.strongHashing;
    }
}
