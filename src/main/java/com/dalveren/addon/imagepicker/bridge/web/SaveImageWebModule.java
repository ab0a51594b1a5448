/*
 * Answers the page's "saveImage" call in one asynchronous service step. compressImage reads the
 * image at the request's uri, fits it in width x height at the requested quality and reports the
 * written file's path. That path goes back in an ImagePathResponse. There is no separate decode
 * step as in cropImage.
 */
package com.dalveren.addon.imagepicker.bridge.web;

import android.content.Context;
import android.net.Uri;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.imagepicker.ImagePickerService;
import com.dalveren.addon.imagepicker.ServiceCall;
import com.dalveren.addon.imagepicker.proto.ImagePathResponse;
import com.dalveren.addon.imagepicker.proto.ImageRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

/**
 * Web module "saveImage": saves the image compressed to fit width x height at the quality asked
 * (error 1 without an image or when the service fails).
 */
public final class SaveImageWebModule extends WebBridgeModule<ImageRequest, AddonResult<ImagePathResponse>> {
    private final ImagePickerService service;

    public SaveImageWebModule(Context context, ImagePickerService service) {
        // AddonResult.class can only become Class<AddonResult<ImagePathResponse>> through this raw
        // double cast.
        super(context, ImageRequest.class, (Class<AddonResult<ImagePathResponse>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "saveImage";
    }

    @Override
    public void onBridgeCalled(ImageRequest request) {
        // A null uri is refused here, because Uri.parse below could not take it.
        if (request == null || request.getUri() == null) {
            sendResponse(AddonResult.error(1, "No image"));
            return;
        }
        // The argument order differs from the request's: quality is passed before width and
        // height.
        ServiceCall.<String>run(continuation -> service.compressImage(Uri.parse(request.getUri()), request.getQuality(), request.getWidth(), request.getHeight(), continuation),
                (path, error) -> sendResponse(error != null ? AddonResult.error(1, String.valueOf(error.getMessage())) : AddonResult.success(new ImagePathResponse(path))));
    }
}
