/*
 * Holder of the per-bundle diffs and the asset base URL, built through its Builder; the list is
 * stored as given, not copied.
 */
package com.ixtefen.reactpush.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundle changes between a local and a target manifest, with the target's asset base URL.
 */
public class ManifestDiff {
    public final List<BundleDiff> bundleDiffList;
    public final String assetBaseURL;

    public ManifestDiff(List<BundleDiff> bundleDiffList, String assetBaseURL) {
        this.bundleDiffList = bundleDiffList;
        this.assetBaseURL = assetBaseURL;
    }

    public List<BundleDiff> getBundleDiffList() {
        return bundleDiffList;
    }

    public boolean isEmpty() {
        // The list must not be null; the Builder's default empty list makes a diff built without
        // one empty.
        return bundleDiffList.isEmpty();
    }

    public static class Builder {
        private List<BundleDiff> bundleDiffList = new ArrayList<>();
        private String assetBaseURL;

        public Builder bundleDiffList(List<BundleDiff> bundleDiffList) {
            // Replaces the default list, and a null passed here reaches the diff as null.
            this.bundleDiffList = bundleDiffList;
            return this;
        }

        public Builder assetBaseURL(String assetBaseURL) {
            this.assetBaseURL = assetBaseURL;
            return this;
        }

        public ManifestDiff build() {
            return new ManifestDiff(bundleDiffList, assetBaseURL);
        }
    }
}
