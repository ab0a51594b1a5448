package com.ixbevo.basesdk.plugin.applauncher;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import org.jetbrains.annotations.NotNull;

/**
 * Web bridge module named "launchShopeePayApp" that turns each call into an app launch.
 */
public final class LaunchBridgeModule extends WebBridgeModule {
		public LaunchBridgeModule(@NotNull Context context) {
				super(context, AppLauncherRequest.class, AppLauncherResponse.class);
		}

		@NotNull
		@Override
		public String getModuleName() {
				return "launchShopeePayApp";
		}

		@Override
		public void onBridgeCalled(Object obj) {
				// No activity is given here; the resolver sends the outcome back through this
				// module.
				AppLauncher2.INSTANCE.launchApp(this.getContext(), (AppLauncherRequest) obj, null, new ResponseResolver(this));
		}
}
