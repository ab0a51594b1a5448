/*
 * The provider is a plain public field, null until something assigns it. The module context goes
 * straight to InstantModule.
 */
package com.dalveren.app.container.dre.bridge;

import com.dalveren.addon.permissions.AppPermissionProvider;
import com.dalveren.leego.js.core.instantmodule.InstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

/** The DRE pages' permission module ("DREAppPermission"): asks through the provider of the view it is bound to. */
public class DREAppPermissionModule extends InstantModule {
    public AppPermissionProvider provider;

    public DREAppPermissionModule(InstantModuleContext coreContext) {
        super(coreContext);
    }
}
