package com.dalveren.app.application;

import com.dalveren.app.maintenance.IMaintenanceModeProvider;

public final class ShopeeAppComponentImpl implements ShopeeAppComponent {
    private volatile IMaintenanceModeProvider maintenanceProvider;

    @Override
    public IMaintenanceModeProvider maintenanceManager() {
        return maintenanceProvider;
    }

    /** Set by the maintenance part when it registers its provider. */
    public void setMaintenanceManager(IMaintenanceModeProvider provider) {
        this.maintenanceProvider = provider;
    }
}
