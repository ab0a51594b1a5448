/*
 * Holder with final fields pairing an asset key with its local and target versions; BundleDiff
 * collects these per bundle.
 */
package com.ixtefen.reactpush.data;

import androidx.core.util.Pair;

/**
 * One asset change between a local and a target bundle: the asset key and the (local, target)
 * pair; a null local asset means the asset is new.
 */
public class AssetDiff {
    public final String key;
    public final Pair<ReactAsset, ReactAsset> asset;

    public AssetDiff(String key, Pair<ReactAsset, ReactAsset> asset) {
        this.key = key;
        this.asset = asset;
    }

    public String getKey() {
        return key;
    }

    public Pair<ReactAsset, ReactAsset> getAsset() {
        return asset;
    }

    /**
     * Needs a non-null pair; the target side is not checked.
     */
    public boolean isAssetNew() {
        return asset.first == null;
    }
}
