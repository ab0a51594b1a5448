package com.dalveren.multifunctionalcamera.usecase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoConfig;
import com.dalveren.multifunctionalcamera.state.CameraLifecycle;
import com.dalveren.multifunctionalcamera.utils.BitmapUtils;
import com.dalveren.multifunctionalcamera.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs at most one capture at a time, guarded by takingPhoto, and ends any capture that gets no
 * result within 5 seconds.
 */
public class TakePhotoUseCase extends BaseUseCase<PhotoConfig> implements CameraLifecycle {

    @NonNull
    public final AtomicBoolean takingPhoto = new AtomicBoolean(false);

    @NonNull
    public final CountDownTimer timeoutTimer = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            listener.b(new com.otaliastudios.cameraview.a(4));
        }
    };

    @NonNull
    public final com.otaliastudios.cameraview.b listener = new TakePhotoListenerDelegate();

    public TakePhotoUseCase(@NonNull PhotoConfig function) {
        super(function);
    }

    @Override
    public void bind(@NonNull com.otaliastudios.cameraview.h view) {
        ((CopyOnWriteArrayList) view.r_2).add(listener);
        // Clears the flag on bind so that a capture left over from an earlier binding cannot block
        // the next onResume.
        setTakingPhoto("onBind", false);
    }

    @Override
    public void unbind() {
        if (view != null) {
            ((CopyOnWriteArrayList) view.r_2).remove(listener);
        }
        setTakingPhoto("onUnBind", false);
        // Cancels the timer so that no timeout error fires after the use case is detached.
        timeoutTimer.cancel();
    }

    @Override
    public void onResume() {
        // A capture is requested only when view.e() is true.
        if (view != null && view.e()) {
            // A resume that arrives while a capture is still pending starts nothing new.
            if (takingPhoto.get()) {
                return;
            }
            // Sets the flag before the request is sent, so a fast result still passes the
            // takingPhoto check in e().
            setTakingPhoto("takeAction", true);
            timeoutTimer.start();
            view.n.S0(new com.otaliastudios.cameraview.p.a());
        }
    }


    public final void setTakingPhoto(String action, boolean taking) {
        takingPhoto.set(taking);
    }

    public class TakePhotoListenerDelegate extends com.otaliastudios.cameraview.b {

        public final PhotoConfig.PhotoCallback callback = function.getCallback();

        public final PhotoConfig.PhotoCallback internalCallback = new PhotoConfig.PhotoCallback() {
            @Override
            public void onPhotoTaken(@NonNull File thumbFile, File photoFile) {
                setTakingPhoto("onPhotoTaken", false);
                if (callback != null) {
                    callback.onPhotoTaken(thumbFile, photoFile);
                }
            }

            @Override
            public void onPhotoError(@NonNull com.otaliastudios.cameraview.a exception) {
                setTakingPhoto("onPhotoError", false);
                if (callback != null) {
                    callback.onPhotoError(exception);
                }
            }
        };

        @Override
        public void c(@NonNull com.otaliastudios.cameraview.d options) {
            // A camera open drops any pending capture. A result that arrives later is then ignored
            // by e().
            setTakingPhoto("onCameraOpen", false);
        }

        /**
         * Writes the picture and its thumbnail on the camera's fallback thread.
         */
        @Override
        public void e(@NonNull final com.otaliastudios.cameraview.p result) {
            // Drops results that arrive after a timeout or with no capture in flight.
            if (view == null || !takingPhoto.get()) return;
            // The timer is stopped only once a result is accepted. Saving can then take as long as
            // it needs without a timeout.
            timeoutTimer.cancel();
            final Context context = view.getContext().getApplicationContext();
            final File photoFile = FileUtils.createPhotoFile(context, function.filePrefix, function.format);
            String photoFileName = photoFile.getName();
            int extensionIndex = photoFileName.lastIndexOf('.');
            // Builds the thumbnail name from the photo name. For example, "Temp_123.png" becomes
            // "Temp_thumb_123.jpg". Only the first "Temp_" is replaced, a name without a dot is
            // used whole, and the extension is always .jpg whatever the format.
            String metadataFileName = (extensionIndex >= 0 ? photoFileName.substring(0, extensionIndex) : photoFileName)
                    .replaceFirst("Temp_", "Temp_thumb_") + ".jpg";
            final File thumbnailFile = new File(photoFile.getParentFile(), metadataFileName);
            PhotoSaveTask task = new PhotoSaveTask(this, result, thumbnailFile, photoFile);
            // Decoding and writing are posted to the handler of the "FallbackCameraThread" worker
            // instead of running on the calling thread.
            com.otaliastudios.cameraview.internal.h.a("FallbackCameraThread").c_4.post(task);
        }

        @Override
        public void b(@NonNull com.otaliastudios.cameraview.a exception) {
            // Stack traces are printed only in non-public builds.
            if (!BuildConfig2.FOR_PUBLIC) {
                exception.printStackTrace();
            }
            if (view == null) return;
            if (!takingPhoto.get()) return;
            // Only code 4 ends the capture and reaches the callback. Other codes are printed at
            // most.
            if (exception.a == 4) {
                timeoutTimer.cancel();
                internalCallback.onPhotoError(exception);
                MultifunctionalCameraView.LOGGER.e(exception);
            }
        }

        @Override
        public void a() {
            // Stops the timeout but leaves takingPhoto unchanged.
            timeoutTimer.cancel();
        }

        /**
         * writeToFile is called on a background thread.
         */
        public File writeToFile2(
                int outWidth, int outHeight, int quality,
                com.otaliastudios.cameraview.p result,
                File file,
                int rotation,
                boolean crop,
                Bitmap.CompressFormat format) {
            FileOutputStream stream = null;
            try {
                MultifunctionalCameraView.LOGGER.e("writeToFile(): ", outWidth, outHeight, quality, rotation);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Returns null when decoding fails. Any exception below also yields null;
                // otherwise the written file is returned.
                Bitmap source = BitmapUtils.decodeSampled(result.c, outWidth, outHeight, options, rotation);
                if (source == null) return null;
                Bitmap scaled;
                if (crop) {
                    scaled = BitmapUtils.centerCrop(outWidth, outHeight, source);
                } else {
                    int sWidth = source.getWidth();
                    int sHeight = source.getHeight();
                    // Without cropping, the longer side is fitted to max(outWidth, outHeight) and
                    // the aspect ratio is kept. For example, a 4000x3000 source with 1080x720
                    // requested gives ratio 1.333 and an output of 1080x810.
                    int maxSide = Math.max(outWidth, outHeight);
                    int sideX = maxSide;
                    int sideY = maxSide;
                    float ratio = (float) sWidth / (float) sHeight;
                    // A square source (ratio 1.0) takes this else branch, where both sides equal
                    // maxSide.
                    if (ratio > 1.0F) {
                        sideX = maxSide;
                        sideY = (int) ((float) maxSide / ratio);
                    } else {
                        sideX = (int) ((float) maxSide * ratio);
                        sideY = maxSide;
                    }
                    scaled = Bitmap.createScaledBitmap(source, sideX, sideY, true);
                }
                // The source is recycled only when a new bitmap was produced. Otherwise the bitmap
                // about to be compressed would be freed.
                if (scaled != source) {
                    source.recycle();
                }
                stream = new FileOutputStream(file);
                scaled.compress(format, quality, stream);
                scaled.recycle();
            } catch (Exception e) {
                MultifunctionalCameraView.LOGGER.e("Error in TakePhotoUseCase.writeToFile(): ", e);
                return null;
            } finally {
                // Closes the stream even after a failure. A close error is only printed and does
                // not change the returned file.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        if (!BuildConfig2.FOR_PUBLIC) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return file;
        }

        final TakePhotoUseCase getUseCase() {
            return TakePhotoUseCase.this;
        }
    }
}
