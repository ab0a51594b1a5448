package com.dalveren.app.remoteconfig.util;

/**
 * The app's A/B testing values by key, as its controller has them; null until the remote config
 * part sets the instance.
 */
public class ABTestingConfigManager {
    public static volatile ABTestingConfigManager instance;

    /** Set by the start (RemoteConfigFactoryRegistry.initAbTesting). */
    public static volatile ABTestingConfigFactory factory;

    public final Controller controller;

    public ABTestingConfigManager(Controller controller) {
        this.controller = controller;
    }

    public static ABTestingConfigManager getInstance() {
        return instance;
    }

    public String getFeatureString(String key) {
        return controller.getStringConfig(key);
    }

    /** Holds the experiment values once they are fetched. */
    public interface Controller {
        boolean isReady();

        Long getLongConfig(String key);

        String getStringConfig(String key);
    }

    /** Creates the A/B testing config from the start's environment. */
    public interface ABTestingConfigFactory {
    }
}
