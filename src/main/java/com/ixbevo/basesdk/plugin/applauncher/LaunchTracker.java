package com.ixbevo.basesdk.plugin.applauncher;

import com.google.gson.JsonObject;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.model.TrackingEvent;
import com.ixbevo.basesdk.module.TrackingModule;
import com.ixbevo.basesdk.util.Logger2;

import org.jetbrains.annotations.NotNull;

/**
 * Builds launcher tracking events that carry the target URL and an optional business name.
 */
public final class LaunchTracker {
		@NotNull
		public final String targetUrl;
		public final String businessName;

		public LaunchTracker(@NotNull String targetUrl, @NotNull SPPAppLaunchOptions options) {
				this.targetUrl = targetUrl;
				this.businessName = options.businessName;
		}

		/**
		 * Reports a launcher tracking event with the target URL, business name and optional error code.
		 */
		public final void trackOperation(Integer errorCode, @NotNull String operation) {
				try {
						JsonObject json = new JsonObject();
						json.addProperty("target_url", this.targetUrl);
						String name = this.businessName;
						// business_name is only added when the options supplied one.
						if (name != null) {
								json.addProperty("business_name", name);
						}
						if (errorCode != null) {
								json.addProperty("error_code", errorCode.intValue());
						}
						TrackingModule trackingModule = BaseSdk.trackingModule.getValue();
						TrackingEvent.Builder builder = new TrackingEvent.Builder();
						builder.setPageType(null);
						builder.setPageSection(null);
						builder.setTargetType(null);
						builder.setOperation(operation);
						builder.setData(json);

						trackingModule.track(new TrackingEvent(builder));

				} catch (Exception exception) {
						Logger2.error("SPPAppLauncher", "tracking failed operation=" + operation, exception);
				}
		}
}
