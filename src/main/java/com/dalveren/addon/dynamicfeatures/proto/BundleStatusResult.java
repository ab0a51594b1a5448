/*
 * Holds the answer to a bundle query as a list of name and status pairs. The nested pair class is
 * also reused by ModuleStatusResponse for dynamic feature modules, so changing its fields changes
 * both answers.
 */
package com.dalveren.addon.dynamicfeatures.proto;

import java.util.List;

/** The status of each bundle a query asked for. */
public final class BundleStatusResult {
    /** One bundle's status: 1 when it is present. */
    public static final class BundleStatus {
        private final String name;
        private final int status;

        public BundleStatus(String name, int status) {
            this.name = name;
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Stored as given, without a copy, so it is the same list the caller passed in.
     */
    private final List<BundleStatus> bundleStatusList;

    public BundleStatusResult(List<BundleStatus> bundleStatusList) {
        this.bundleStatusList = bundleStatusList;
    }

    public List<BundleStatus> getBundleStatusList() {
        return bundleStatusList;
    }
}
