package com.ixbevo.basesdk.plugin.applauncher;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the launcher module with the "shopee" React Native fork, using the 73 variant of the
 * module.
 */
public final class LauncherShopeeReactPackage implements ReactPackage {
		@NotNull
		@Override
		public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactAppContext) {
				return CollectionsKt.listOf(new NativeModule[]{new SPPAppLauncherRNModule73(reactAppContext)});
		}

		@NotNull
		@Override
		public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(@NotNull ReactApplicationContext reactAppContext) {
				return new ArrayList<>();
		}

		/**
		 * Passes straight through to the interface's default lookup.
		 */
		@Override
		public NativeModule getModule(String name, ReactApplicationContext reactContext) {
				return ReactPackage.super.getModule(name, reactContext);
		}
}
