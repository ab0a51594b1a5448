package com.dalveren.multifunctionalcamera.usecase;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoConfig;

import java.io.File;

/**
 * Writes two scaled copies of one captured picture and reports the outcome through the listener's
 * internal callback.
 */
public class PhotoSaveTask implements Runnable {
  public final com.otaliastudios.cameraview.p result;
  public final File thumbFile;
  public final File photoFile;
  public final TakePhotoUseCase.TakePhotoListenerDelegate takePhotoListener;

  public PhotoSaveTask(TakePhotoUseCase.TakePhotoListenerDelegate takePhotoListener, com.otaliastudios.cameraview.p result, File thumbFile, File photoFile) {
      this.takePhotoListener = takePhotoListener;
      this.result = result;
      this.thumbFile = thumbFile;
      this.photoFile = photoFile;
  }

    @Override
    public void run() {
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The main-thread check is taken before work starts, so the begin and end trace calls stay
        // paired.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        // Trace only when running on the main thread.
        if (onMainThread) {
            TraceMonitor.begin("run",
                    "com/dalveren/multifunctionalcamera/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2", "runnable");
        }
        MultifunctionalCameraView.LOGGER.e("Saving photo to file...");

        PhotoConfig.Orientation orientation = takePhotoListener.getUseCase().function.orientation;
        com.otaliastudios.cameraview.size.b photoSize = result.b;
        int rotation = result.a;
        // Stays -1 when no case below applies, for example a 0-degree capture whose shape already
        // matches the orientation.
        int rotationCompensation = -1;
        switch (rotation) {
            case 0:
                if (photoSize.a < photoSize.b) {
                    if (orientation == PhotoConfig.Orientation.LANDSCAPE) rotationCompensation = 270;
                } else if (photoSize.a > photoSize.b) {
                    if (orientation == PhotoConfig.Orientation.PORTRAIT) rotationCompensation = 90;
                }
                break;
            case 90:
            case 270:
                if (orientation == PhotoConfig.Orientation.LANDSCAPE) rotationCompensation = 0;
                break;

            case 180:
                if (orientation == PhotoConfig.Orientation.PORTRAIT) rotationCompensation = 90;
                break;
        }

        // Thumbnail size rules: a positive value is used as given, and -1 or any other
        // non-positive value means the photo's own dimension.
        int thumbWidth = takePhotoListener.getUseCase().function.thumbWidth <= 0 ?
                photoSize.a : takePhotoListener.getUseCase().function.thumbWidth;
        int thumbHeight = takePhotoListener.getUseCase().function.thumbHeight <= 0 ?
                photoSize.b : takePhotoListener.getUseCase().function.thumbHeight;
        // A non-positive thumbnail quality means 100.
        int thumbCompression = takePhotoListener.getUseCase().function.thumbQuality <= 0 ? 100 : takePhotoListener.getUseCase().function.thumbQuality;

        // Non-positive main settings fall back to the thumbnail values worked out above.
        int finalWidth = takePhotoListener.getUseCase().function.width <= 0 ? thumbWidth  : takePhotoListener.getUseCase().function.width;
        int finalHeight = takePhotoListener.getUseCase().function.height <= 0 ? thumbHeight  : takePhotoListener.getUseCase().function.height;
        int finalCompression = takePhotoListener.getUseCase().function.quality <= 0 ? thumbCompression  : takePhotoListener.getUseCase().function.quality;
        // The first write, at the main size, goes to this.thumbFile. The second write, at the
        // thumbnail size, goes to photoFile.
        File finalFile = takePhotoListener.writeToFile2(finalWidth , finalHeight, finalCompression, result, this.thumbFile, rotationCompensation, takePhotoListener.getUseCase().function.cropToSize,takePhotoListener.getUseCase().function.format);
        File thumbFile = takePhotoListener.writeToFile2(thumbWidth , thumbHeight, thumbCompression, result, photoFile, rotationCompensation, takePhotoListener.getUseCase().function.cropToSize,takePhotoListener.getUseCase().function.format);
        // Success is decided only by the second write. finalFile may be null even when
        // onPhotoTaken is called.
        if (thumbFile != null) {
            takePhotoListener.internalCallback.onPhotoTaken(thumbFile, finalFile);
        } else {
            com.otaliastudios.cameraview.a exception = new com.otaliastudios.cameraview.a(4);
            takePhotoListener.internalCallback.onPhotoError(exception);
        }
        if (onMainThread) {
            TraceMonitor.end("run",
                    "com/dalveren/multifunctionalcamera/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2", "runnable");
        }
        // Runs on every path, whichever thread executes the task.
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/multifunctionalcamera/usecase/TakePhotoUseCase$TakePhotoListenerDelegate$2");
    }
}
