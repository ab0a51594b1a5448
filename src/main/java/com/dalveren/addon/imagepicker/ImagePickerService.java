package com.dalveren.addon.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend-style contract: each Object-returning method takes a Continuation, and it may either
 * return its result or suspend.
 */
public interface ImagePickerService {

   Object checkPermission(int permissionType, @NotNull Context context, @NotNull Continuation continuation);

   Object compressImage(@NotNull Uri uri, int quality, int maxWidth, int maxHeight, @NotNull Continuation<? super String> continuation);

   Object decodeThumbnail(@NotNull Uri uri, int width, int height, boolean crop, @NotNull Continuation<? super Bitmap> continuation);

   /**
    * The offset and limit are longs, so paging is not capped at int range.
    */
   Object loadMediaPage(int mediaType, long offset, long limit, @NotNull Context context, List selectedUris, @NotNull Continuation continuation);

   /**
    * Activity results must be forwarded here so that pending picks can complete.
    */
   void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

   Object pickImages(@NotNull Activity activity, @NotNull ImagePickerOptions options, @NotNull Continuation<? super ImagePickerResult<? extends List<ImagePickerAsset>>> continuation);

   Object saveBitmapToFile(@NotNull Bitmap bitmap, int quality, @NotNull Continuation<? super String> continuation);
}
