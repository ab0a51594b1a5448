package com.ixbevo.basesdk.plugin.applauncher;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the launcher native module with React Native. The package has no views.
 */
public final class LauncherReactPackage implements ReactPackage {
		@NotNull
		@Override
		public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactAppContext) {
				return CollectionsKt.listOf(new SPPAppLauncherRNModule(reactAppContext));
		}

		@NotNull
		@Override
		public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactAppContext) {
				return EmptyList.INSTANCE;
		}
}
