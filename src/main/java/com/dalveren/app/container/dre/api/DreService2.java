package com.dalveren.app.container.dre.api;

/**
 * The DRE container's preload service, looked up in the service router.
 */
public interface DreService2 {

    /** Brings the DRE bundles of the asset list up to their latest assets. */
    void preloadBundle();
}
