/*
 * Mirror of ImagePickerCallback over ImagePickerV2Dependencies. Picks go through the same static
 * helper, so results match the stock runtime, and activity results go straight to the service.
 */
package com.dalveren.addon.imagepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Same as ImagePickerCallback, for the forked runtime's module.
 */
public class ImagePickerV2Callback {
    public final ImagePickerV2Dependencies dependencies;

    public ImagePickerV2Callback(ImagePickerV2Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    public void pickImages(Activity activity, ImagePickerOptions options, ImagePickerCallback.Resolver resolver) {
        ImagePickerCallback.pickImages(dependencies.service, activity, options, resolver);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        dependencies.service.onActivityResult(activity, requestCode, resultCode, data);
    }
}
