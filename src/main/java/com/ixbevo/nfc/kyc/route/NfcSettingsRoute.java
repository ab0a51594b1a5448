package com.ixbevo.nfc.kyc.route;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.Router;
import com.dalveren.navigator.routing.RoutingRequest;
import com.dalveren.navigator.routing.path.Path;
import com.dalveren.navigator.routing.path.SimplePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Route "SPP_NFC_SETTING" opens the system NFC settings screen instead of an app activity.
 */
public final class NfcSettingsRoute extends Router {

    @Override
    public Path getPath() {
        return new SimplePath("SPP_NFC_SETTING");
    }

    @Nullable
    @Override
    public Class<?> getActivityClass() {
        // Null because createIntent builds an intent for a system screen, not an app activity
        // class.
        return null;
    }

    @NotNull
    @Override
    public Intent createIntent(@Nullable Activity activity, @NotNull RoutingRequest routingRequest, @Nullable JsonObject params, boolean internal) {
        Intent intent = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
        // NEW_TASK lets the intent be started even when the activity argument is null or not an
        // Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
