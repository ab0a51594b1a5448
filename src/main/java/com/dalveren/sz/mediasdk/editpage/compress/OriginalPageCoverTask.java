package com.dalveren.sz.mediasdk.editpage.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.EffectLogger;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.util.FileDirUtils;
import com.dalveren.sz.mediasdk.util.ImageSaveUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Saves an edited cover bitmap for one media entity into the job directory and reports the outcome
 * through EditCompressAction.onSave.
 */
public final class OriginalPageCoverTask implements Callable<Object> {

  public final EditCompressAction owner;
  public final Bitmap coverBitmap;
  public final SSZEditPageMediaEntity mediaEntity;
  public final int index;
  public final SSZEditPageComposeEntity composeEntity;

  /**
   * position and count are accepted but not stored.
   */
  public OriginalPageCoverTask(EditCompressAction owner, Bitmap coverBitmap, int position, SSZEditPageMediaEntity mediaEntity, int index, SSZEditPageComposeEntity composeEntity, int count) {
    this.owner = owner;
    this.coverBitmap = coverBitmap;
    this.mediaEntity = mediaEntity;
    this.index = index;
    this.composeEntity = composeEntity;
  }

  @Override
  public final Object call() {
    SSZEditPageMediaEntity mediaEntity = this.mediaEntity;
    int index = this.index;
    SSZEditPageComposeEntity composeEntity = this.composeEntity;
    Context context = MediaSDKSupportLibrary.get().mContext;
    MediaSDKSupportLibrary.get().getApplicationContext();
    EditCompressAction owner = this.owner;
    String jobDir = FileDirUtils.getJobDir(owner.jobId);
    StringBuilder fileName = new StringBuilder();
    fileName.append(UUID.randomUUID().toString().replace("-", ""));
    fileName.append("_original_edit_page.jpg");
    String coverPath = (new File(jobDir, fileName.toString())).getPath();
    Bitmap coverBitmap = this.coverBitmap;
    // Sub-code 300201 marks a missing bitmap. 300203 marks a bitmap that exists but failed to
    // save.
    int subCode = coverBitmap == null ? 300201 : 0;
    if (ImageSaveUtils.saveBitmapToFile(context, coverBitmap, coverPath, owner.jobId)) {
      String path = mediaEntity.getPath();
      EditCompressAction.onSave(index, 0, 0, (long) mediaEntity.getVideoStartTime(), owner, composeEntity, mediaEntity, path, coverPath, true);
    } else {
      // On failure the paths are empty and the current wall-clock time replaces the video start
      // time.
      EditCompressAction.onSave(index, 3002, coverBitmap != null ? 300203 : subCode, System.currentTimeMillis(), owner, composeEntity, mediaEntity, "", "", true);
    }

    EffectLogger.log("coverPath = ", coverPath, "MultipleDraftCoverTask");
    return Unit.INSTANCE;
  }
}
