package com.dalveren.sdk.modules.app.react;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.react.ReactViewHandle;

public interface ReactHostDelegate {
    void registerModule(@NonNull ReactEvent event);

    ReactInstanceManager getReactInstanceManager();

    com.facebook.shopee.react.ReactInstanceManager getReactInstanceManagerV2();

    ReactViewHandle getReactViewForActivity(Activity activity);

    com.dalveren.sdk.modules.ui.react.ReactViewContainer createReactView(Context context,
                                                      ReactViewHandle handle,
                                                      String moduleName,
                                                      JsonObject extras,
                                                      boolean asBottomSheet);

    com.dalveren.sdk.modules.ui.react.ReactViewContainer createReactViewDefault(Context context,
                                                             ReactViewHandle handle,
                                                             String moduleName,
                                                             JsonObject extras);

    boolean hasModule(String name);
}
