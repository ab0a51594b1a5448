/*
 * Declares a package's native modules in two forms: as module classes and as providers that supply
 * instances.
 */
package com.dalveren.leego.js.core.instantmodule;

import java.util.List;

/**
 * A set of native modules registered with the engine: as classes and as providers.
 */
public interface DREBridgePackage {
    List<DREModuleProvider> getNativeModuleProviders();

    List<Class<? extends InstantModule>> getNativeModules();
}
