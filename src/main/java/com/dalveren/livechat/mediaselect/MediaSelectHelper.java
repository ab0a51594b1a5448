package com.dalveren.livechat.mediaselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.livechat.addon.media.ICustomMediaSelectHelper;
import com.dalveren.livechat.addon.media.entity.MediaCallback;
import com.dalveren.livechat.addon.media.entity.MediaResponse;
import com.dalveren.livechat.addon.media.export.MediaExporter;
import com.dalveren.livechat.addon.media.proto.MediaSelectRequest;
import com.dalveren.livechat.mediaselect.media.MediaStore2;

import org.jetbrains.annotations.NotNull;

public final class MediaSelectHelper implements ICustomMediaSelectHelper {

  @NotNull
  public final MediaStore2 mediaStore = new MediaStore2();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void selectMedia(@NotNull Activity activity, @NotNull MediaSelectRequest request,
      @NotNull MediaCallback callback) {
    new Handler(Looper.getMainLooper()).post(new SelectMediaTask(this, activity, request, callback));
  }

  @Override
  public void clearMedia(@NotNull MediaCallback callback) {
    MediaStore2.exporter = null;
    callback.onResponse(new MediaResponse(0, "", null, 4, null));
  }

  @Override
  public void registerExporter(@NotNull MediaExporter exporter,
      @NotNull MediaCallback callback) {
    MediaStore2.exporter = exporter;
    callback.onResponse(new MediaResponse(0, "", null, 4, null));
  }

  @Override
  public boolean hasMediaPath(@NotNull String path) {
    return MediaStore2.mediaPaths.contains(path);
  }
}
