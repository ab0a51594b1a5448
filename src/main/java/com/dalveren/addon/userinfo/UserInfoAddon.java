/*
 * Registers the user info bridges with each host: one React package for each of the two React
 * Native runtimes, and one web bridge package built with the caller's context. The modules inside
 * look up the store themselves through UserInfoStores, so the addon holds no state.
 */
package com.dalveren.addon.userinfo;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The user info addon: the "GAUserInfo" module for both React Native runtimes and the user info
 * web modules, all reading the UserInfoStore registered with the ServiceRouter.
 */
public class UserInfoAddon implements Addon {
    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        // A fresh package on each call. It needs nothing from this addon.
        return Collections.singletonList(new UserInfoReactPackage());
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new UserInfoReactPackageV2());
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        // The context is passed through to the web modules' base class.
        return Collections.singletonList(new UserInfoWebPackage(context));
    }
}
