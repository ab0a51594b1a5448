/*
 * Gives its ErrorHandler to both React runtimes. Each getter makes a new CommonErrorHandlerPackage
 * around this addon, in an immutable one-element list, so every call yields a fresh package.
 * Because of its compat base, that one package type fits both ReactPackage types.
 */
package com.dalveren.addon.commonerrorhandler;

import com.dalveren.addon.common.Addon;

import java.util.Collections;
import java.util.List;

/**
 * The common error handler addon: the "CommonErrorHandler" module for both React Native runtimes,
 * handing calls to the app's ErrorHandler.
 */
public class CommonErrorHandlerAddon implements Addon {
    /**
     * Public, so the packages made from this addon can reach the handler; every one of them shares
     * it.
     */
    public final ErrorHandler errorHandler;

    public CommonErrorHandlerAddon(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new CommonErrorHandlerPackage(this));
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new CommonErrorHandlerPackage(this));
    }
}
