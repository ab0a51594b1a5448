/*
 * Holds the SDK's process-wide state in one instance: host-supplied services in public fields, the
 * host's SDK module in a static volatile field, and a named-event bus. init copies the module's
 * data store, feature toggles and navigator onto the instance. registerObserver and sendEvent pass
 * through to the bus, where EventListener keeps only JsonObject payloads.
 */
package com.dalveren.sdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.sdk.event.EventBus;
import com.dalveren.sdk.event.EventListener;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.datastore.AppDataStore;
import com.dalveren.sdk.modules.app.react.ReactHostDelegate;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleService;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.react.ReactViewHandle;

/**
 * The SDK's entry point: the modules the host app hands to plugins and business code, and the SDK's
 * named events. The host fills the modules at start ({@link #init(SdkModule)} and the public
 * fields); a module the host has not given is null.
 */
public final class ShopeeSdk {

    /** Creates React Native views owned by native screens. */
    public interface ReactModule {
        ReactViewHandle createViewHandle(Activity activity);
    }

    /** The host app's context as the SDK's app component gives it. */
    public static final class AppComponent {
        /**
         * Null until the host assigns it.
         */
        public Context context;
    }

    /** The SDK's components. */
    public static final class Components {
        private final AppComponent appComponent = new AppComponent();

        public AppComponent getAppComponent() {
            return appComponent;
        }
    }

    private static final ShopeeSdk INSTANCE = new ShopeeSdk();

    /**
     * Static and volatile, so a module given on one thread is seen by getModule on any other.
     */
    private static volatile SdkModule module;

    /** The navigator; {@link #navigatorModule} names the same module. */
    public NavigatorModule navigator;
    public NavigatorModule navigatorModule;
    public ReactModule reactModule;
    /** The host's React Native host: its instance managers, views and events to the JS side. */
    public ReactHostDelegate reactHostDelegate;
    /** The SDK configuration the host gives, handed as is to the code that reads it. */
    public Object config;
    public AppDataStore appDataStore;
    public FeatureToggleService featureToggleService;
    /** The host's A/B experiment values for the SDK's modules; null while the host gives none. */
    public com.dalveren.sdk.modules.app.abtesting.ABTestingModule abTestingModule;
    public final Components components = new Components();

    /**
     * Each instance owns its bus, and with one instance there is one bus for all observers.
     */
    private final EventBus eventBus = new EventBus();

    private ShopeeSdk() {
    }

    public static ShopeeSdk getInstance() {
        return INSTANCE;
    }

    /** The host's SDK module, or null before {@link #init(SdkModule)}. */
    public static SdkModule getModule() {
        return module;
    }

    /**
     * Takes the host's SDK module; its feature toggles, navigator and app data store become
     * {@link #featureToggleService}, {@link #navigator} and {@link #appDataStore}.
     */
    public static void init(SdkModule sdkModule) {
        // The module is stored even when null, and getModule then returns null again; the instance
        // fields keep their values.
        module = sdkModule;
        if (sdkModule != null) {
            // A data store that is not an AppDataStore is not copied, leaving appDataStore as it
            // was.
            if (sdkModule.dataStore instanceof AppDataStore) {
                INSTANCE.appDataStore = (AppDataStore) sdkModule.dataStore;
            }
            // A null toggle or navigator leaves the earlier value in place rather than clearing
            // it.
            if (sdkModule.featureToggle != null) {
                INSTANCE.featureToggleService = sdkModule.featureToggle;
            }
            if (sdkModule.navigator != null) {
                // Going through setNavigator keeps navigator and navigatorModule equal.
                INSTANCE.setNavigator(sdkModule.navigator);
            }
        }
    }

    /** Sets the navigator under both of its names. */
    public void setNavigator(NavigatorModule navigatorModule) {
        this.navigator = navigatorModule;
        this.navigatorModule = navigatorModule;
    }

    /** Registers {@code listener} for the events sent under {@code name}. */
    public void registerObserver(String name, EventListener listener) {
        eventBus.register(name, listener);
    }

    /** Sends {@code data} to every observer registered under {@code name}. */
    public void sendEvent(String name, Object data) {
        // Delivery runs on the caller's thread before this returns; a non-JsonObject payload, as
        // in sendEvent("x", "text"), reaches EventListener subclasses as null.
        eventBus.post(name, data);
    }
}
