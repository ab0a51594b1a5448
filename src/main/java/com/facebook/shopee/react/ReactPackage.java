/*
 * Contract a package implements to build native modules and view managers from the fork's
 * ReactApplicationContext. Module lists use React Native's NativeModule type, while view managers
 * use the fork's ViewManager.
 */
package com.facebook.shopee.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;

import java.util.List;

/**
 * The fork's package of native modules and view managers, shaped as React Native's ReactPackage
 * with the fork's context.
 */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<? extends ViewManager> createViewManagers(ReactApplicationContext reactContext);

    /** One module by name; null when the package does not make modules one by one. */
    default NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Packages that only build full lists can keep this default.
        return null;
    }
}
