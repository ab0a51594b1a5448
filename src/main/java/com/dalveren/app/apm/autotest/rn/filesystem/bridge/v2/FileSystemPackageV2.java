package com.dalveren.app.apm.autotest.rn.filesystem.bridge.v2;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.app.apm.autotest.rn.filesystem.control.FileSystemControl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

/**
 * Same gating as the v1 package, but built against the alternative bridge interfaces.
 */
public final class FileSystemPackageV2 implements ReactPackage {

    @Override
    public NativeModule getModule(String str, ReactApplicationContext reactApplicationContext) {
        // Module lookup by name is delegated to the shared helper rather than resolved here.
        return ReactPackage.super.getModule(str, reactApplicationContext);
    }

    @Override
    @NotNull
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // When disabled an empty list is returned, so no file-system module is registered on this
        // bridge.
        if (!FileSystemControl.instance.isEnabled()) {
            return (List) EmptyList.INSTANCE;
        } else {
            return CollectionsKt.listOf(new FileSystemModuleV2(reactContext));
        }
    }

    @Override
    @NotNull
    public List<ViewManager<?, ?>> createViewManagers(@NotNull ReactApplicationContext reactContext) {
        return (List) EmptyList.INSTANCE;
    }
}
