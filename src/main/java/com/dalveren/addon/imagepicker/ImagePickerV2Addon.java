/*
 * Forked-runtime addon that overrides only getReactPackagesV2, building ImagePickerReactPackageV2
 * from the V2 dependencies; unlike the stock addon, it overrides no web package method.
 */
package com.dalveren.addon.imagepicker;

import com.dalveren.addon.common.Addon;

import java.util.Collections;
import java.util.List;

/**
 * The image picker addon of the forked runtime: the "GAImagePicker" module on the V2 dependencies.
 */
public class ImagePickerV2Addon implements Addon {
    public final ImagePickerV2Dependencies dependencies;

    public ImagePickerV2Addon(ImagePickerV2Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new ImagePickerReactPackageV2(dependencies));
    }
}
