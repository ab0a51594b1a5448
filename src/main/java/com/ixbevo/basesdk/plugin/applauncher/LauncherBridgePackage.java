package com.ixbevo.basesdk.plugin.applauncher;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes the launcher to web pages through the bridge as a single module.
 */
public final class LauncherBridgePackage extends WebBridgePackage {
		public final Context context;

		public LauncherBridgePackage(Context context) {
				this.context = context;
		}

		@NotNull
		@Override
		public List<WebBridgeModule<?, ?>> getModules() {
				return CollectionsKt.listOf(new WebBridgeModule<?, ?>[]{new LaunchBridgeModule(this.context)});
		}
}
