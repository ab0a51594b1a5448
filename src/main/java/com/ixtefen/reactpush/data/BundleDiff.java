/*
 * Pairs a bundle's local and target entries with its asset diffs and answers two questions by
 * hash: whether the bundle's manifest changed and whether its JS file changed.
 */
package com.ixtefen.reactpush.data;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The change of one bundle between the local and the target manifest: the (local, target) pair,
 * where a null side means added or removed, and the asset changes.
 */
public class BundleDiff {
    public final Pair<ReactBundle, ReactBundle> bundle;
    public final List<AssetDiff> assetList;

    public BundleDiff(Pair<ReactBundle, ReactBundle> bundle, List<AssetDiff> assetList) {
        this.bundle = bundle;
        // A null list is replaced by an empty one, so getAssetList never returns null.
        this.assetList = assetList != null ? assetList : new ArrayList<>();
    }

    public Pair<ReactBundle, ReactBundle> getBundle() {
        return bundle;
    }

    public List<AssetDiff> getAssetList() {
        return assetList;
    }

    /** The bundle's own manifest (its files and assets) differs, or one side is missing. */
    public boolean hasManifestChanged() {
        ReactBundle local = bundle.first;
        ReactBundle target = bundle.second;
        // Trace: hashes "a" and "a" give false; both null gives true, since String.valueOf turns
        // the local null into "null", which never equals a null target hash.
        return local == null || target == null
                || !String.valueOf(local.getManifestStrongHashing()).equals(target.getManifestStrongHashing());
    }

    /** The JS file itself differs, or the bundle is new. */
    public boolean hasJSChanged() {
        ReactBundle local = bundle.first;
        ReactBundle target = bundle.second;
        // A removed bundle (null target) gives false, so it never counts as a JS change.
        return target != null
                && (local == null || !String.valueOf(local.getStrongHashing()).equals(target.getStrongHashing()));
    }

    /**
     * Fields left unset pass to the constructor as null.
     */
    public static class Builder {
        private Pair<ReactBundle, ReactBundle> bundle;
        private List<AssetDiff> assetList;

        public Builder bundle(Pair<ReactBundle, ReactBundle> bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder assetList(List<AssetDiff> assetList) {
            this.assetList = assetList;
            return this;
        }

        public BundleDiff build() {
            return new BundleDiff(bundle, assetList);
        }
    }
}
