/*
 * Keeps each value as a JSON string under its own preference key, through ReactPush.GsonHolder.
 * Every getter parses a fresh object, so changes to a returned object are lost unless the matching
 * save writes it back; manifest getters return an empty Manifest for a missing key.
 */
package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.v6.diff.ManifestDiff2;

import java.util.HashSet;
import java.util.Set;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stores the installed manifest, the bundle state and the last sync time in the
 * library's preferences, as JSON.
 */
public class BundleStore {
    public final SharedPreferences prefs;
    /**
     * Memory only: not in the preferences, so it restarts at 0 with each new store; being atomic,
     * threads can read and set it without a lock.
     */
    public final AtomicLong lastSyncTime = new AtomicLong(0L);
    /** The manifest info shipped with the app's prepackaged archive; none until the host sets one. */
    public BundledManifest bundledManifest = () -> null;

    /** Set when the bundles shipped in the app's package are to be unpacked (again) at start. */
    public void setUnpackApk(boolean unpackApk) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putBoolean("unpack_apk", unpackApk).apply();
    }

    public boolean isUnpackApk() {
        // false when the flag was never set.
        return prefs.getBoolean("unpack_apk", false);
    }

    public BundleStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** An empty manifest while none is stored. */
    public Manifest getManifest() {
        Manifest manifest = read("manifest", Manifest.class);
        // A new object each call, parsed from the stored text.
        return manifest != null ? manifest : new Manifest();
    }

    public void saveManifest(Manifest manifest) {
        write("manifest", manifest);
    }

    /**
     * Starts replacing the bundle files: the stored manifest is emptied until the new one is
     * saved, so an interrupted update never passes verification with old entries.
     */
    public void beginUpdate() {
        // After this, getManifest().isEmpty() is true until saveManifest stores the next manifest.
        saveManifest(new Manifest());
    }

    public BundleState getState() {
        BundleState state = read("state", BundleState.class);
        // A missing state gives a fresh one with syncLocal NONE and no modified times.
        return state != null ? state : new BundleState();
    }

    public void saveState(BundleState state) {
        write("state", state);
    }

    /** Info of the installed RN version; null until an update is installed. */
    public ManifestInfo getManifestInfo() {
        // Unlike the manifest getters, no default object is made for a missing key.
        return read("manifest_info", ManifestInfo.class);
    }

    /** The target manifest of a sync whose downloads are not finished; empty while none is. */
    public Manifest getPendingManifest() {
        Manifest manifest = read("pending_manifest", Manifest.class);
        return manifest != null ? manifest : new Manifest();
    }

    public void setPendingManifest(Manifest manifest) {
        write("pending_manifest", manifest);
    }

    /**
     * The manifest of an update whose files are downloaded and wait to be installed at the next
     * load; empty while none is.
     */
    public Manifest getUpdatedManifest() {
        Manifest manifest = read("updated_manifest", Manifest.class);
        return manifest != null ? manifest : new Manifest();
    }

    public void setUpdatedManifest(Manifest manifest) {
        write("updated_manifest", manifest);
    }

    /** The installed and the target manifest info of the running update; null before any sync. */
    public ManifestDiff2 getManifestDiff() {
        return read("manifest_diff", ManifestDiff2.class);
    }

    public void setManifestDiff(ManifestDiff2 diff) {
        write("manifest_diff", diff);
    }

    /** How often the update of the current target snapshot was resumed. */
    public int getResumeCount() {
        // 0 when no count is stored.
        return prefs.getInt("resume_count", 0);
    }

    /** Names of the plugins of the updated manifest. */
    public Set<String> getPluginNames() {
        // Parses the updated manifest on every call; the set drops duplicate names and keeps no
        // order.
        Set<String> names = new HashSet<>();
        for (Plugin plugin : getUpdatedManifest().getPlugins()) {
            names.add(plugin.getPlugin());
        }
        return names;
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // Gson reads a stored "null" as null, so saveManifest(null) makes getManifest return an
        // empty Manifest.
        return json != null ? ReactPush.GsonHolder.fromJson(json, type) : null;
    }

    private void write(String key, Object value) {
        // Each save is its own edit, so two saves are not applied as one unit.
        prefs.edit().putString(key, ReactPush.GsonHolder.toJson(value)).apply();
    }

    /**
     * load may return null, as the default does.
     */
    public interface BundledManifest {
        ManifestInfo load();
    }
}
