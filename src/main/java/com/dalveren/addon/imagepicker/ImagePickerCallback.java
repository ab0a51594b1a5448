/*
 * Adapter between the stock image picker module and ImagePickerService. pickImages runs the
 * service's suspend-style call through ServiceCall and turns the outcome into an AddonResult for a
 * Resolver. The static variant is shared with ImagePickerV2Callback, so both runtimes produce the
 * same results.
 */
package com.dalveren.addon.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.common.AddonResult;

import java.util.List;

/**
 * What the stock runtime's image picker module does with its service: pick, answering with an
 * AddonResult (error 1 with the message when the service fails), and pass on activity results.
 */
public class ImagePickerCallback {
    public final ImagePickerDependencies dependencies;

    public ImagePickerCallback(ImagePickerDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Called from the ServiceCall receiver, so it runs on whatever thread completes the service
     * call.
     */
    public interface Resolver {
        void resolve(AddonResult<ImagePickerResult<? extends List<ImagePickerAsset>>> result);
    }

    public void pickImages(Activity activity, ImagePickerOptions options, Resolver resolver) {
        pickImages(dependencies.service, activity, options, resolver);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        dependencies.service.onActivityResult(activity, requestCode, resultCode, data);
    }

    static void pickImages(ImagePickerService service, Activity activity, ImagePickerOptions options, Resolver resolver) {
        // A success value passes through unchanged, even when the ImagePickerResult inside has a
        // nonzero error code; only a thrown or resumed exception becomes error 1.
        ServiceCall.<ImagePickerResult<? extends List<ImagePickerAsset>>>run(
                continuation -> service.pickImages(activity, options, continuation),
                (value, error) -> resolver.resolve(error != null ? AddonResult.error(1, String.valueOf(error.getMessage())) : AddonResult.success(value)));
    }
}
