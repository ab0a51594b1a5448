/*
 * Gson-mapped manifest holding two lists, bundles and plugins; the lookups scan them in order by
 * name, and the mutators replace the first entry of a name or append. A plugin's bundle entry is
 * added to bundles by updatePluginManifest, so one name can appear in both lists.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.reactpush.ReactPush;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of JS bundles (and plugins) that make up one RN version, with its version and time.
 */
public class Manifest {
    @SerializedName("version")
    public String version;
    @SerializedName("manifest_version")
    public long manifestVersion;
    @SerializedName("updated_time")
    public long updatedTime;
    @SerializedName("strong_hashing")
    public String strongHashing;
    @SerializedName("bundles")
    public List<ReactBundle> bundles = new ArrayList<>();
    @SerializedName("plugins")
    public List<Plugin> plugins = new ArrayList<>();
    @SerializedName("assets_base_url")
    public String assetsBaseURL;

    public String getVersion() {
        return version;
    }

    public long getManifestVersion() {
        return manifestVersion;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getStrongHashing() {
        return strongHashing;
    }

    public List<ReactBundle> getBundles() {
        return bundles;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    /** Where the patch archives of this version's bundles are, ending with "/". */
    public String getAssetsBaseURL() {
        return assetsBaseURL;
    }

    /** An independent copy (through JSON), so changes to it leave this manifest as it is. */
    public Manifest createCopy() {
        // Every nested bundle, asset and plugin is rebuilt from the JSON text, so no list or
        // element is shared with this manifest.
        return ReactPush.GsonHolder.fromJson(ReactPush.GsonHolder.toJson(this), Manifest.class);
    }

    public Plugin findPlugin(String name) {
        for (Plugin plugin : plugins) {
            // name must not be null; the first match wins and null comes back when none matches.
            if (name.equals(plugin.getPlugin())) return plugin;
        }
        return null;
    }

    /** Puts the plugin in place of the entry of the same name, or adds it. */
    public void replaceOrAddPlugin(String name, Plugin plugin) {
        // Only the first entry of the name is replaced; later duplicates stay.
        for (int i = 0; i < plugins.size(); i++) {
            if (name.equals(plugins.get(i).getPlugin())) {
                plugins.set(i, plugin);
                return;
            }
        }
        plugins.add(plugin);
    }

    /** A manifest with neither bundles nor plugins is empty (the stored default). */
    public boolean isEmpty() {
        // Version, hashes and URLs are ignored: a manifest with a version but no entries is still
        // empty.
        return bundles.isEmpty() && plugins.isEmpty();
    }

    public boolean containsBundle(String name) {
        for (ReactBundle bundle : bundles) {
            // Plugins are checked too, so a plugin whose bundle entry has not been added yet still
            // counts.
            if (name.equals(bundle.getName())) return true;
        }
        for (Plugin plugin : plugins) {
            if (name.equals(plugin.getPlugin())) return true;
        }
        return false;
    }

    /** Names of the plugins marked as fallback, loaded for pages outside a bundle scope. */
    public List<String> getFallbackBundleNames() {
        List<String> names = new ArrayList<>();
        for (Plugin plugin : plugins) {
            // Kept in plugin order.
            if (plugin.getFallback()) names.add(plugin.getPlugin());
        }
        return names;
    }

    /**
     * Sets the bundle entry of a plugin from its unpacked "<plugin>.manifest.json": the entry of
     * the same name is replaced, or the bundle is added.
     */
    public void updatePluginManifest(String plugin, String content) {
        ReactBundle bundle = ReactPush.GsonHolder.fromJson(content, ReactBundle.class);
        // Content without a name gets the plugin's name; content with another name keeps it, yet
        // still replaces the entry named as the plugin, e.g. plugin "a" with content named "b"
        // puts "b" where "a" was.
        if (bundle.name == null) bundle.name = plugin;
        for (int i = 0; i < bundles.size(); i++) {
            if (plugin.equals(bundles.get(i).getName())) {
                bundles.set(i, bundle);
                return;
            }
        }
        bundles.add(bundle);
    }
}
