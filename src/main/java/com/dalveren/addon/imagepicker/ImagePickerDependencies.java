/*
 * Stock-runtime addon that shares one ImagePickerService between the React Native package and the
 * web package; both receive this object rather than the service itself.
 */
package com.dalveren.addon.imagepicker;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The image picker addon of the stock runtime: the "GAImagePicker" module and the pick, crop and
 * save web modules, on one ImagePickerService.
 */
public class ImagePickerDependencies implements Addon {
    public final ImagePickerService service;

    public ImagePickerDependencies(ImagePickerService service) {
        this.service = service;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new ImagePickerReactPackage(this));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        // Builds a new web package on each call, bound to the given context.
        return Collections.singletonList(new ImagePickerWebPackage(context, this));
    }
}
