/*
 * Holds a maintenance provider that is registered later, and serves experiment configs by looking
 * up the A/B manager on every read.
 */
package com.dalveren.app.application;

import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

public final class ShopeeAppComponentImpl implements ShopeeAppComponent {
    /**
     * Volatile, so a provider set on one thread is seen by readers on other threads.
     */
    private volatile IMaintenanceModeProvider maintenanceProvider;

    @Override
    public IMaintenanceModeProvider maintenanceManager() {
        return maintenanceProvider;
    }

    /** The A/B testing config manager's values; null while it is not set up. */
    @Override
    public ExperimentConfigStore experimentConfigStore() {
        return key -> {
            // The manager is looked up on each call, so a store taken before the manager exists
            // starts answering once it does.
            ABTestingConfigManager manager = ABTestingConfigManager.getInstance();
            return manager == null ? null : manager.getFeatureString(key);
        };
    }

    /** Set by the maintenance part when it registers its provider. */
    public void setMaintenanceManager(IMaintenanceModeProvider provider) {
        this.maintenanceProvider = provider;
    }
}
