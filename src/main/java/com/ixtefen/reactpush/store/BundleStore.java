package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stores the installed manifest, the bundle state and the last sync time in the
 * library's preferences, as JSON.
 */
public class BundleStore {
    public final SharedPreferences prefs;
    public final AtomicLong lastSyncTime = new AtomicLong(0L);
    /** The manifest info shipped with the app's prepackaged archive; none until the host sets one. */
    public BundledManifest bundledManifest = () -> null;

    public BundleStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** An empty manifest while none is stored. */
    public Manifest getManifest() {
        Manifest manifest = read("manifest", Manifest.class);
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
        saveManifest(new Manifest());
    }

    public BundleState getState() {
        BundleState state = read("state", BundleState.class);
        return state != null ? state : new BundleState();
    }

    public void saveState(BundleState state) {
        write("state", state);
    }

    /** Info of the installed RN version; null until an update is installed. */
    public ManifestInfo getManifestInfo() {
        return read("manifest_info", ManifestInfo.class);
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json != null ? ReactPush.GsonHolder.fromJson(json, type) : null;
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, ReactPush.GsonHolder.toJson(value)).apply();
    }

    public interface BundledManifest {
        ManifestInfo load();
    }
}
