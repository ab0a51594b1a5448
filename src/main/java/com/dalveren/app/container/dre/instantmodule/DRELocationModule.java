/*
 * Keeps at most one provider. init replaces it, and destroy clears it only when given that same
 * instance, so a late destroy from an old provider leaves a newer one in place.
 */
package com.dalveren.app.container.dre.instantmodule;

import com.dalveren.addon.permissions.AppPermissionProvider;
import com.dalveren.leego.js.core.instantmodule.InstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

/**
 * The DRE pages' location module ("DRELocation"): its helper asks for the location permission
 * through the provider it was set up with; destroy with that provider drops it.
 */
public class DRELocationModule extends InstantModule {
    public AppPermissionProvider helper;

    public DRELocationModule(InstantModuleContext coreContext) {
        super(coreContext);
    }

    public void init(AppPermissionProvider provider) {
        helper = provider;
    }

    public void destroy(AppPermissionProvider provider) {
        // Identity comparison, not equals.
        if (helper == provider) {
            helper = null;
        }
    }
}
