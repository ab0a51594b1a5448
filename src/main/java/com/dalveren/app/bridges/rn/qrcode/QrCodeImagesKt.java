package com.dalveren.app.bridges.rn.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.dalveren.multifunctionalcamera.CameraOptions;
import com.dalveren.multifunctionalcamera.frameprocessor.Frame;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeScanResult;
import com.yanzhenjie.zbar.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class QrCodeImagesKt {

    @NotNull
    public static final com.google.mlkit.vision.common.InputImage fromBitmap(@NotNull Bitmap bitmap) {
        // Records the input for the vision-common library using height, width and allocation byte
        // count.
        com.google.mlkit.vision.common.InputImage inputImage = com.google.mlkit.vision.common.InputImage.fromBitmap(bitmap, 0);
        return inputImage;
    }

    @NotNull
    public static final com.google.mlkit.vision.common.InputImage fromFrame(@NotNull Frame frame) {
        byte[] data = frame.data;
        com.otaliastudios.cameraview.size.Size size = frame.size;
        int width = size.getWidth();
        int height = size.getHeight();
        int rotation = frame.rotation;
        // Format 17 is the NV21 image format constant; the frame data must be NV21 of exactly
        // width by height.
        com.google.mlkit.vision.common.InputImage inputImage = com.google.mlkit.vision.common.InputImage.fromByteBuffer(ByteBuffer.wrap(Preconditions.checkNotNull(data)), width, height, rotation, 17);
        return inputImage;
    }

    /**
     * Returns a file URI string for the saved JPEG, or null when any step throws.
     */
    public static final String saveFrameToJpeg(@NotNull Frame frame, @NotNull Context context, @NotNull CameraOptions cameraOptions) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            String uri;
            try {
                int quality = cameraOptions.getImageQuality();
                // A configured size of zero or less falls back to the frame's own size.
                int width = cameraOptions.getImageWidth() > 0 ? cameraOptions.getImageWidth() : frame.size.getWidth();
                int height = cameraOptions.getImageHeight() > 0 ? cameraOptions.getImageHeight() : frame.size.getHeight();
                byte[] data = frame.data;
                com.otaliastudios.cameraview.size.Size size = frame.size;
                YuvImage yuvImage = new YuvImage(data, 17, size.getWidth(), size.getHeight(), null);
                // The first encode always uses quality 90; the configured quality only applies to
                // the second encode below.
                yuvImage.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 90, byteArrayOutputStream);
                // Every call overwrites the same file in app storage.
                File outputFile = new File(context.getFilesDir(), "output-qrscan.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // The output is scaled to the configured width and height; for example a 640 by 480
                // setting gives a 640 by 480 image.
                Bitmap.createScaledBitmap(decodedBitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Uri fromFile = Uri.fromFile(outputFile);
                uri = fromFile != null ? fromFile.toString() : null;
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(byteArrayOutputStream, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(byteArrayOutputStream, null);
            return uri;
        } catch (Exception unused) {
            return null;
        }
    }

    @NotNull
    public static final BarcodeScanResult fromMlkitBarcodes(long startTime, @NotNull List<? extends com.google.mlkit.vision.barcode.common.Barcode> list) {
        String str;
        ArrayList otherCodes = new ArrayList(list.size());
        ArrayList qrCodes = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            com.google.mlkit.vision.barcode.common.Barcode barcode = list.get(i);
            int format = barcode.getFormat();
            // Formats above 4096 and format 0 count as unknown (-1)
            int normalizedFormat = -1;
            // Format 0 and formats above 4096 become -1. Since -1 has every bit set, those values
            // pass the QR bit test and go to the QR list.
            if (format <= 4096 && format != 0) {
                normalizedFormat = format;
            }
            str = barcode.getRawValue();
            if (!(str == null || str.length() == 0)) {
                if ((normalizedFormat & 256) != 0) {
                    qrCodes.add(str);
                } else {
                    otherCodes.add(str);
                }
            }
        }
        // Source 1 tags this result as coming from ML Kit, as opposed to 3 for HMS.
        return new BarcodeScanResult(qrCodes, otherCodes, startTime, 1);
    }

    @NotNull
    public static final Image frameToZbarImage(@NotNull Frame frame) {
        com.otaliastudios.cameraview.size.Size size = frame.size;
        YuvImage yuvImage = new YuvImage(frame.data, 17, size.getWidth(), size.getHeight(), null);
        Image image = new Image(yuvImage.getWidth(), yuvImage.getHeight(), "Y800");
        image.setData(yuvImage.getYuvData());
        return image;
    }

    @NotNull
    public static final Image bitmapToZbarImage(@NotNull Bitmap bitmap) {
        int allocationByteCount = bitmap.getAllocationByteCount();
        byte[] pixels = new byte[allocationByteCount];
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
        Image image = new Image(bitmap.getWidth(), bitmap.getHeight(), "RGBP");
        image.setData(pixels);
        return image.convert("Y800");
    }
}
