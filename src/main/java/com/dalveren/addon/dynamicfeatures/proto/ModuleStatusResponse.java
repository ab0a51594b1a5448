/*
 * Wraps the list of module status pairs. It reuses BundleStatusResult.BundleStatus, so each entry
 * has a name and an int status read with the codes given below.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import java.util.List;

/**
 * The status of each dynamic feature module a query asked for (a name and status pair, as for
 * bundles): 0 not installed, 1 installed but not initialised, 2 installed and initialised.
 */
public final class ModuleStatusResponse {
    /**
     * Kept as passed in, with no copy and no null check.
     */
    private final List<BundleStatusResult.BundleStatus> modules;

    public ModuleStatusResponse(List<BundleStatusResult.BundleStatus> modules) {
        this.modules = modules;
    }

    public List<BundleStatusResult.BundleStatus> getModules() {
        return modules;
    }
}
