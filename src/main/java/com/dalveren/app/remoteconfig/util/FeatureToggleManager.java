package com.dalveren.app.remoteconfig.util;

import androidx.annotation.NonNull;

import com.dalveren.app.remoteconfig.FeatureToggleFactoryImpl;
import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle;

import java.util.List;

/**
 * Process-wide wrapper around a FeatureToggleStore, created lazily from the registered factory.
 */
public class FeatureToggleManager {
    public static boolean initialized = false;
    public static volatile boolean launchOptEnabled = false;
    public static volatile FeatureToggleFactory factory;
    public static volatile FeatureToggleManager instance;
    public final FeatureToggleStore store;

    public interface FeatureToggleErrorListener {
        void onError(Throwable throwable);
    }

    public interface FeatureToggleFactory {
    }

    public interface FeatureToggleListener {
        void onTogglesUpdated(List<FeatureToggle> toggles);
    }

    public interface FeatureToggleStore {
        void startSync();

        boolean isReady();

        List<FeatureToggle> getFeatureList();

        void stopSync();

        void syncIfPending();

        void clearCache();

        boolean setFeatureOverride(boolean z, String str, Boolean bool);

        void refresh();

        void addErrorListener(FeatureToggleErrorListener errorListener);

        boolean isFeatureOn(String str);

        boolean isFeatureOnWithDefault(String str, boolean z);

        void addSyncListener(FeatureToggleListener listener);

        void setLaunchEnd();

        /** Writes the toggles kept for the next launch. */
        void flush();
    }

    public FeatureToggleManager(@NonNull FeatureToggleStore store) {
        this.store = store;
    }

    /**
     * Double-checked locking on a volatile field builds the instance once. It throws
     * IllegalStateException until a factory is registered.
     */
    @NonNull
    public static FeatureToggleManager getInstance() {
        if (instance == null) {
            synchronized (FeatureToggleManager.class) {
                if (instance == null) {
                    if (factory != null) {
                        // Assumes the factory is a FeatureToggleFactoryImpl; any other type fails
                        // the cast.
                        instance = new FeatureToggleManager(new FeatureToggleManager2(((FeatureToggleFactoryImpl) factory).userContext));
                    } else {
                        throw new IllegalStateException("FeatureToggleManager is not initialized. Call FeatureToggleManager.setFactory() first.");
                    }
                }
            }
        }
        return instance;
    }

    public List<FeatureToggle> getFeatureToggles() {
        return this.store.getFeatureList();
    }

    public boolean isFeatureEnabled(String toggleName) {
        return this.store.isFeatureOn(toggleName);
    }

    public boolean isFeatureEnabledWithDefault(String toggleName, boolean defaultOn) {
        return this.store.isFeatureOnWithDefault(toggleName, defaultOn);
    }

    public boolean isEnabled(String toggleName) {
        return isFeatureEnabled(toggleName);
    }

    public boolean isEnabled(String toggleName, boolean defaultOn) {
        return isFeatureEnabledWithDefault(toggleName, defaultOn);
    }

    public void registerListener(FeatureToggleListener listener) {
        this.store.addSyncListener(listener);
    }
}
