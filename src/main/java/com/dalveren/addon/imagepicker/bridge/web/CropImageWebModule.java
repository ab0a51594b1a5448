/*
 * Answers the page's "cropImage" call through two chained asynchronous service steps.
 * decodeThumbnail reads the image at the request's uri at width x height, with its last flag set
 * to true. saveBitmapToFile then writes that bitmap at the requested quality, and the path goes
 * back wrapped in ImagePathResponse. Each step runs through ServiceCall.run, whose handler gets a
 * value or an error. A failure at either step ends the chain with one error-1 response.
 */
package com.dalveren.addon.imagepicker.bridge.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.imagepicker.ImagePickerService;
import com.dalveren.addon.imagepicker.ServiceCall;
import com.dalveren.addon.imagepicker.proto.ImagePathResponse;
import com.dalveren.addon.imagepicker.proto.ImageRequest;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

/**
 * Web module "cropImage": crops the image to width x height and saves it as a JPEG of the quality
 * asked (error 1 without an image or when the service fails).
 */
public final class CropImageWebModule extends WebBridgeModule<ImageRequest, AddonResult<ImagePathResponse>> {
    private final ImagePickerService service;

    public CropImageWebModule(Context context, ImagePickerService service) {
        // The double cast is needed because AddonResult.class cannot be written directly as
        // Class<AddonResult<ImagePathResponse>>.
        super(context, ImageRequest.class, (Class<AddonResult<ImagePathResponse>>) (Class) AddonResult.class);
        this.service = service;
    }

    @Override
    public String getModuleName() {
        return "cropImage";
    }

    @Override
    public void onBridgeCalled(ImageRequest request) {
        // A null uri cannot be parsed, so the request is refused before any service call.
        if (request == null || request.getUri() == null) {
            sendResponse(AddonResult.error(1, "No image"));
            return;
        }
        ServiceCall.<Bitmap>run(continuation -> service.decodeThumbnail(Uri.parse(request.getUri()), request.getWidth(), request.getHeight(), true, continuation),
                (bitmap, error) -> {
                    // A null bitmap with no error still counts as a failure and is answered with
                    // "Image not decoded".
                    if (error != null || bitmap == null) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        sendResponse(AddonResult.error(1, error != null ? String.valueOf(error.getMessage()) : "Image not decoded"));
                        return;
                    }
                    // Saving starts only once a decoded bitmap exists; a save error is answered
                    // with its message, and otherwise the saved path is answered.
                    ServiceCall.<String>run(continuation -> service.saveBitmapToFile(bitmap, request.getQuality(), continuation),
                            (path, saveError) -> sendResponse(saveError != null ? AddonResult.error(1, String.valueOf(saveError.getMessage())) : AddonResult.success(new ImagePathResponse(path))));
                });
    }
}
