/*
 * Holds one process-wide manager that forwards key lookups to its RemoteConfigController.
 * getInstance builds it lazily through the registered factory, using double-checked locking on the
 * class. Calls made before a factory is set return null; the first call after one is set creates
 * the instance, and later calls reuse it.
 */
package com.dalveren.app.remoteconfig.util;

/**
 * The app's A/B testing values by key, as its controller has them. getInstance() creates it from
 * the factory the start set (RemoteConfigFactoryRegistry.initAbTesting); null while none is set.
 */
public class ABTestingConfigManager {
    public static volatile ABTestingConfigManager instance;

    /** Set by the start (RemoteConfigFactoryRegistry.initAbTesting). */
    public static volatile ABTestingConfigFactory factory;

    public final RemoteConfigController controller;

    public ABTestingConfigManager(RemoteConfigController controller) {
        this.controller = controller;
    }

    public static ABTestingConfigManager getInstance() {
        if (instance == null) {
            synchronized (ABTestingConfigManager.class) {
                // Reads factory once into a local, so the null check and create() use the same
                // factory even if it is replaced concurrently.
                ABTestingConfigFactory f = factory;
                // Checked again inside the lock, so two threads that both passed the outer check
                // still build only one instance.
                if (instance == null && f != null) {
                    instance = f.create();
                }
            }
        }
        return instance;
    }

    public String getFeatureString(String key) {
        return controller.getFeatureString(key);
    }

    /** The value of the user's group for the key, or null when the user has none. */
    public String getAbTestValue(String key) {
        return controller.getFeatureValue(key);
    }

    /** The value of the user's group for each of the keys that has one, by key. */
    public com.google.gson.JsonObject getConfigsByKeys(java.util.List<String> keys) {
        com.google.gson.JsonObject configs = new com.google.gson.JsonObject();
        // A null list gives an empty object, and keys without a value are left out. For example,
        // keys [a, b] where only a has a value give an object holding just a.
        if (keys != null) {
            for (String key : keys) {
                String value = controller.getFeatureValue(key);
                if (value != null) {
                    configs.addProperty(key, value);
                }
            }
        }
        return configs;
    }

    /** Creates the A/B testing config from the start's environment. */
    public interface ABTestingConfigFactory {
        ABTestingConfigManager create();
    }
}
