/*
 * Meets the image picker service contract with stubs. Every suspending operation throws
 * UnsupportedOperationException when called, before it ever suspends. The activity result callback
 * ignores its input. Callers going through the addon get that exception instead of a result.
 */
package com.dalveren.app.bridges.common.addons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.addon.imagepicker.ImagePickerAsset;
import com.dalveren.addon.imagepicker.ImagePickerOptions;
import com.dalveren.addon.imagepicker.ImagePickerResult;
import com.dalveren.addon.imagepicker.ImagePickerService;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The app's provider registered under {@link ImagePickerService}. The device picker (gallery,
 * permission, compression) is not in this build: every call fails with
 * UnsupportedOperationException.
 */
public class ImagePickerServiceProvider implements ImagePickerService {

    /**
     * Builds a new exception on each call, so every throw carries the stack trace of the call that
     * failed.
     */
    private static UnsupportedOperationException absent() {
        return new UnsupportedOperationException("No device image picker in this build");
    }

    @Override
    public Object checkPermission(int permissionType, Context context, Continuation continuation) {
        // The continuation is never resumed; the thrown exception reaches the awaiting coroutine
        // as its failure.
        throw absent();
    }

    @Override
    public Object compressImage(Uri uri, int quality, int maxWidth, int maxHeight, Continuation<? super String> continuation) {
        throw absent();
    }

    @Override
    public Object decodeThumbnail(Uri uri, int width, int height, boolean crop, Continuation<? super Bitmap> continuation) {
        throw absent();
    }

    @Override
    public Object loadMediaPage(int mediaType, long offset, long limit, Context context, List selectedUris, Continuation continuation) {
        throw absent();
    }

    /**
     * Left empty, so results for any request code are dropped rather than failing; this is the
     * only member that does not throw.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Object pickImages(Activity activity, ImagePickerOptions options, Continuation<? super ImagePickerResult<? extends List<ImagePickerAsset>>> continuation) {
        throw absent();
    }

    @Override
    public Object saveBitmapToFile(Bitmap bitmap, int quality, Continuation<? super String> continuation) {
        throw absent();
    }
}
