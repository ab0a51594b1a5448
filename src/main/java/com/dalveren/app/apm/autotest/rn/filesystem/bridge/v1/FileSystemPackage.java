package com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.app.apm.autotest.rn.filesystem.control.FileSystemControl;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the file-system bridge module only when the control switch is on, so disabled builds
 * expose no module to scripts.
 */
public final class FileSystemPackage implements ReactPackage {

    @Override
    @NotNull
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // Checked each time the bridge asks for modules, so the switch state at package creation
        // decides what is exposed.
        if (!FileSystemControl.instance.isEnabled()) {
            return (List) EmptyList.INSTANCE;
        } else {
            return CollectionsKt.listOf(new FileSystemModule(reactContext));
        }
    }

    @Override
    @NotNull
    public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactContext) {
        // This package contributes no views, only the native module.
        return (List) EmptyList.INSTANCE;
    }
}
