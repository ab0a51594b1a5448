/*
 * Answers the page's "pickMedia" call. The bridge's context must be an Activity; the module passes
 * it to ImagePickerService.pickImages with the options, and the service's value or error becomes
 * the one response.
 */
package com.dalveren.addon.imagepicker.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.imagepicker.ImagePickerOptions;
import com.dalveren.addon.imagepicker.ImagePickerService;
import com.dalveren.addon.imagepicker.ServiceCall;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

/**
 * Web module "pickMedia": picks images or videos from the page's activity (error 2001 without
 * one, 1 when the service fails).
 */
public final class PickMediaWebModule extends WebBridgeModule<ImagePickerOptions, AddonResult<?>> {
    private final ImagePickerService service;

    public PickMediaWebModule(Context context, ImagePickerService service) {
        super(context, ImagePickerOptions.class, (Class<AddonResult<?>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "pickMedia";
    }

    @Override
    public void onBridgeCalled(ImagePickerOptions request) {
        // The picker has to start from an activity, so a page hosted in any other context gets
        // error 2001.
        if (!(getContext() instanceof Activity)) {
            sendResponse(AddonResult.error(2001, "Activity is null"));
            return;
        }
        // A request with no options falls back to ImagePickerOptions(0, 1), so the service never
        // receives null.
        ImagePickerOptions options = request != null ? request : new ImagePickerOptions(0, 1);
        // The cast holds because of the check above; a success wraps whatever value the service
        // returned, untyped.
        ServiceCall.run(continuation -> service.pickImages((Activity) getContext(), options, continuation),
                (value, error) -> sendResponse(error != null ? AddonResult.error(1, String.valueOf(error.getMessage())) : AddonResult.success(value)));
    }
}
