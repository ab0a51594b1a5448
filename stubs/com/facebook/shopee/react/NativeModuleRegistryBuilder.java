package com.facebook.shopee.react;

import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.shopee.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the React Native fork's module registry builder (the fork is not served): it makes
 * the modules of the fork's packages and builds React Native's registry of them, by module name.
 */
public class NativeModuleRegistryBuilder {
    private final ReactApplicationContext reactContext;
    private final Map<String, ModuleHolder> modules = new LinkedHashMap<>();

    public NativeModuleRegistryBuilder(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        this.reactContext = reactContext;
    }

    /** Adds the package's modules; a later module of the same name replaces the earlier one. */
    public void processPackage(ReactPackage reactPackage, boolean lazy) {
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
            modules.put(module.getName(), new ModuleHolder(module));
        }
    }

    public NativeModuleRegistry build() {
        return new NativeModuleRegistry(reactContext, modules);
    }
}
