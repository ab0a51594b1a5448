/*
 * Dagger factory that builds a new ReactInstanceManager on each get() and links it to the
 * container's bundle loader in both directions. The loader is set as the manager's JS bundle
 * loader, and once the manager exists it is handed back to the loader through attachManager. The
 * package list comes from ContainerReactPackages, and the Application comes from the module's
 * ReactApplication.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the container's React instance: the host's package list, its JS from the container's
 * bundle loader, which is told when the context is up.
 */
public final class ReactInstanceManagerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> reactHolder;
    public final Provider<?> loader;
    public final Provider<?> dataStore;

    public ReactInstanceManagerProvider(ReactModule reactModule, Provider<?> config, Provider<?> reactHolder,
            Provider<?> loader, Provider<?> dataStore) {
        this.reactModule = reactModule;
        this.config = config;
        this.reactHolder = reactHolder;
        this.loader = loader;
        this.dataStore = dataStore;
    }

    @Override
    public Object get() {
        // The loader is fetched once and kept, so the builder and attachManager get the same
        // instance; two loader.get() calls could return two different objects.
        ReactPushBundleLoader bundleLoader = (ReactPushBundleLoader) loader.get();
        // Developer support is off, so the manager loads its JS only through the bundle loader. It
        // starts in BEFORE_CREATE, and a host must advance its lifecycle state.
        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(reactModule.reactApplication.getApplication())
                .setJSBundleLoader(bundleLoader)
                .setJSMainModulePath("index")
                .addPackages(ContainerReactPackages.reactPackages())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        // This runs after build() because the manager does not exist earlier, and before the
        // return so that no caller ever receives a manager the loader does not know.
        bundleLoader.attachManager(manager);
        return manager;
    }
}
