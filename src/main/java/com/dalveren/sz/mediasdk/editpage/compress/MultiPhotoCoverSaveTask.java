package com.dalveren.sz.mediasdk.editpage.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.export.config.CoverCompressConfig;
import com.dalveren.sz.mediasdk.export.config.ExportConfigProvider;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.ui.uti.compress.MultiplePhotoExportUtils;
import com.dalveren.sz.mediasdk.util.FileDirUtils;
import com.dalveren.sz.mediasdk.util.MediaStringUtils;
import com.dalveren.sz.sspeditor.SSPEditorExportConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Saves one page's cover bitmap as a JPEG in the job directory, records it on the result file and
 * reports progress. It reports the save result once the last page succeeds, or as soon as any page
 * fails.
 */
public final class MultiPhotoCoverSaveTask implements Callable<Object> {

  public final EditCompressAction owner;
  public final Bitmap coverBitmap;
  public final SSZMediaResultFile resultFile;
  public final ArrayList resultFiles;
  public final int index;
  public final int total;
  public final LinkedList mediaFiles;
  public final SSZEditPageComposeEntity composeEntity;
  public final Double clipStartSeconds;
  public final long videoTimeMillis;
  public final SSPEditorExportConfig exportConfig;

  public MultiPhotoCoverSaveTask(EditCompressAction owner, Bitmap coverBitmap, SSZMediaResultFile resultFile, int index, int total, ArrayList resultFiles, LinkedList mediaFiles, SSZEditPageComposeEntity composeEntity, Double clipStartSeconds, long videoTimeMillis, SSPEditorExportConfig exportConfig) {
    this.owner = owner;
    this.coverBitmap = coverBitmap;
    this.resultFile = resultFile;
    this.index = index;
    this.total = total;
    this.resultFiles = resultFiles;
    this.mediaFiles = mediaFiles;
    this.composeEntity = composeEntity;
    this.clipStartSeconds = clipStartSeconds;
    this.videoTimeMillis = videoTimeMillis;
    this.exportConfig = exportConfig;
  }

  @Override
  public final Object call() {
    EditCompressAction owner = this.owner;
    Bitmap coverBitmap = this.coverBitmap;
    SSZMediaResultFile resultFile = this.resultFile;
    int index = this.index;
    int total = this.total;
    ArrayList resultFiles = this.resultFiles;
    LinkedList mediaFiles = this.mediaFiles;
    SSZEditPageComposeEntity composeEntity = this.composeEntity;
    Double clipStartSeconds = this.clipStartSeconds;
    long videoTimeMillis = this.videoTimeMillis;
    SSPEditorExportConfig exportConfig = this.exportConfig;
    LogUtil.info("SSZMultipleEditCompressAction", "multi_photo_edit_startThumbnail startSaveCoverToFile");
    Context context = MediaSDKSupportLibrary.get().mContext;
    String jobDir = FileDirUtils.getJobDir(owner.jobId);
    // Dashes are stripped from the UUID, so the name is 32 hex characters plus "_cover.jpg".
    String coverFileName = UUID.randomUUID().toString().replace("-", "") + "_cover.jpg";
    String coverFilePath = new File(jobDir, coverFileName).getPath();
    String jobId = owner.jobId;
    LogUtil.info("GenerateCover", "saveCoverToFileForMultiPhotoEdit(compressed): coverBitmap = " + (coverBitmap == null ? "null" : coverBitmap.getWidth() + "x" + coverBitmap.getHeight()) + "bitmapSize = " + (coverBitmap == null ? 0 : coverBitmap.getAllocationByteCount()) + " coverFilePath = " + coverFilePath + " jobId = " + jobId);
    boolean saved;
    if (coverBitmap != null) {
      try {
        Context appContext = MediaSDKSupportLibrary.get().getApplicationContext();
        String compressFileName = UUID.randomUUID().toString().replace("-", "") + "_compress.jpg";
        String compressDir = FileDirUtils.getCompressDir(appContext, null);
        String compressFilePath = new File(compressDir, compressFileName).getPath();
        // The bitmap is first written to a temporary JPEG in the compress directory. That file is
        // decoded again below at the capped size and deleted afterwards.
        boolean compressed = BitmapUtils.saveBitmap(coverBitmap, Bitmap.CompressFormat.JPEG, compressFilePath);
        LogUtil.info("GenerateCover", "saveCoverToFileForMultiPhotoEdit compressBitmap isComplete = " + compressed);
        CoverCompressConfig config = ExportConfigProvider.INSTANCE.getConfig(jobId);
        int quality = config.getCoverQuality(jobId);
        float maxCoverSize = config.getMaxCoverSize(jobId);
        File compressFile = new File(compressFilePath);
        // an out-of-range configured quality falls back to the file's quality, then to 80
        SSZMediaCompressParam.CompressItem item = MediaStringUtils.getCompressItem(compressFile);
        if (item != null) {
          int compressQuality = item.getCompressQuality();
          // The configured quality is kept only when it lies in 1..100. A value of 0 or 101 takes
          // the quality read from the temporary file instead.
          if (quality <= 0 || quality > 100) {
            quality = compressQuality;
          }
        }
        if (quality <= 0 || quality > 100) {
          quality = 80;
        }

        LogUtil.info("GenerateCover", "saveCoverToFileForMultiPhotoEdit binarySearchCompress begin");
        if (compressed) {
          Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
          Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
          FileOutputStream stream = new FileOutputStream(coverFilePath);
          // Decoding is bounded by maxCoverSize on both sides and uses RGB_565, so the saved cover
          // never keeps an alpha channel.
          Bitmap decoded = BitmapUtils.decodeBitmap(compressFilePath, maxCoverSize, maxCoverSize, bitmapConfig, null).bitmap;

          boolean compress;
          if (decoded != null) {
            compress = decoded.compress(format, quality, stream);
            // The stream is closed only when decoding succeeds. When decoded is null it stays
            // open.
            FileUtils.closeQuietly(stream);
          } else {
            compress = false;
          }

          saved = false;
          if (compress) {
            saved = true;
          }
        } else {
          saved = false;
        }

        LogUtil.info("GenerateCover", "saveCoverToFileForMultiPhotoEdit binarySearchCompress isComplete = " + saved);
        // The temporary file is removed whether or not the final save worked. An exception thrown
        // earlier skips this step.
        FileUtils.deleteFile(compressFile);
      } catch (Throwable e) {
        LogUtil.error("GenerateCover", "saveCoverToFileForMultiPhotoEdit error msg:" + e.getMessage());
        saved = false;
      }
    } else {
      saved = false;
    }

    int code1 = -1002;
    if (saved) {
      LogUtil.info("SSPExportTask", "multi_photo_edit_startThumbnail onThumbSuccess, file path: " + coverFilePath + ", size: " + (new File(coverFilePath)).length());
      resultFile.compressedVideoCoverUri = FileUtils.toFileUri(coverFilePath);
      // Seconds are converted to microseconds, and the difference is divided by 1000. For example,
      // videoTimeMillis 3_000_000 with a clip start of 1.5 s gives (3_000_000 - 1_500_000) / 1000
      // = 1500. A negative result clamps to 0.
      long clipStartMicros = (long) ((clipStartSeconds == null ? 0.0D : clipStartSeconds.doubleValue()) * 1000.0D * 1000.0D);
      resultFile.compressedVideoCoverTimestampMillis = Math.max(0L, (videoTimeMillis - clipStartMicros) / (long) 1000);
      LogUtil.info("SSZMultipleEditCompressAction", "multi_photo_edit_startThumbnail onThumbSuccess, clipStartMicros: " + clipStartMicros + ", compressedVideoCoverTimestampMillis: " + resultFile.compressedVideoCoverTimestampMillis);
      code1 = 0;
    }

    LogUtil.info("SSZMultipleEditCompressAction", "multi_photo_edit_startThumbnail done code:" + code1);
    boolean isMultiplePhotoExport = MultiplePhotoExportUtils.isMultiplePhotoExport(owner.jobId);
    // Progress is reported even on failure. For example, index 2 of 4 pages gives 0.75. A total of
    // 0 yields Infinity or NaN.
    float progress = (float) (index + 1) / total;
    CompressProgressListener progressListener = owner.progressListener;
    if (progressListener != null) {
      progressListener.onProgress(progress);
    }
    if (code1 == 0) {
      LogUtil.info("SSZMultipleEditCompressAction", "multi_photo_edit_before start export, isMultiplePhotoExport = " + isMultiplePhotoExport);
      int sourceIndex = resultFile.sourceIndex = index;
      resultFile.isVideo = false;
      resultFile.compressedUri = resultFile.compressedVideoCoverUri;
      resultFile.outputVideoWidth = exportConfig.getWidth();
      resultFile.outputVideoHeight = exportConfig.getHeight();
      // resultFiles is shared between tasks, and each successful page appends itself here before
      // the pause check.
      resultFiles.add(resultFile);
      if (owner.isPaused) {
        LogUtil.info("SSZMultipleEditCompressAction", "multi_photo_edit_not invoke save because pause");
        // While paused, the page stays in resultFiles but the final result is not sent from this
        // task.
        return Unit.INSTANCE;
      }

      // Only the task for the last media file sends the success result. This relies on earlier
      // pages having already been added to the list.
      if (sourceIndex == mediaFiles.size() - 1) {
        owner.isRunning = false;
        int imageMode = composeEntity.getImageMode();
        owner.onSaveResult(new SaveResult(0, 0, imageMode, resultFiles));
      }
    } else {
      LogUtil.error("SSZMultipleEditCompressAction", "multi_photo_edit_save image index " + index + " failed");
      owner.isRunning = false;
      // On failure the error code depends on the export mode, and an empty result list is sent.
      int errorCode = isMultiplePhotoExport ? 2019 : 2017;
      ArrayList list = new ArrayList<>();
      int imageMode = composeEntity.getImageMode();
      owner.onSaveResult(new SaveResult(errorCode, 300204, imageMode, list));
    }

    return Unit.INSTANCE;
  }
}
