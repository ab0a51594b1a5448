package com.dalveren.addon.userinfo;

import android.content.Context;

import com.dalveren.addon.userinfo.bridge.web.UserInfoAccountModule;
import com.dalveren.addon.userinfo.bridge.web.UserInfoLoginModule;
import com.dalveren.addon.userinfo.bridge.web.UserInfoProfileModule;
import com.dalveren.addon.userinfo.bridge.web.UserInfoSettingsModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Web bridge package that exposes the user info modules to web pages.
 */
public final class UserInfoWebPackage extends WebBridgePackage {

    /**
     * Every module created by this package shares this context.
     */
    public final Context context;

    public UserInfoWebPackage(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public List<WebBridgeModule<?, ?>> getModules() {
        // Fresh module instances are built on each call, in profile, account, settings, login
        // order.
        return CollectionsKt.listOf(
                new UserInfoProfileModule(context),
                new UserInfoAccountModule(context),
                new UserInfoSettingsModule(context),
                new UserInfoLoginModule(context)
        );
    }
}
