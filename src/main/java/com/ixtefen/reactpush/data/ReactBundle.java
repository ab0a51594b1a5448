/*
 * Gson-mapped bundle entry; both asset lists start empty, so a bundle read from JSON without them
 * still has lists, and update copies a remote entry over this one.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One JS bundle of a manifest: its file name (without ".bundle"), hashes, download URLs and
 * assets.
 */
public class ReactBundle {
    /**
     * The key matched by Manifest.containsBundle and updatePluginManifest.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("strong_hashing")
    public String strongHashing;
    @SerializedName("manifest_strong_hashing")
    public String manifestStrongHashing;
    /**
     * Set from Plugin.priority by toNewReactBundle.
     */
    @SerializedName("priority")
    public int priority;
    @SerializedName("url")
    public String url;
    @SerializedName("zip_url")
    public String zipUrl;
    @SerializedName("asset_base_url")
    public String assetBaseURL;
    @SerializedName("assets")
    public List<ReactAsset> assets = new ArrayList<>();
    @SerializedName("strings")
    public List<ReactAsset> strings = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getStrongHashing() {
        return strongHashing;
    }

    public String getManifestStrongHashing() {
        return manifestStrongHashing;
    }

    public int getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getAssetBaseURL() {
        return assetBaseURL;
    }

    public List<ReactAsset> getAssets() {
        return assets;
    }

    public List<ReactAsset> getStrings() {
        return strings;
    }

    /** Takes the remote bundle's data in place. */
    public void update(ReactBundle remote) {
        // Every field is overwritten, the name included, even with nulls.
        name = remote.name;
        strongHashing = remote.strongHashing;
        manifestStrongHashing = remote.manifestStrongHashing;
        priority = remote.priority;
        url = remote.url;
        zipUrl = remote.zipUrl;
        assetBaseURL = remote.assetBaseURL;
        // The lists are taken by reference, not copied: afterwards both bundles share the same
        // assets and strings lists, so adding to one shows in the other.
        assets = remote.assets;
        strings = remote.strings;
    }
}
