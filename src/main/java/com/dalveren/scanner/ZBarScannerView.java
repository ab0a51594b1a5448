/*
 * Decodes each camera preview frame with ZBar, sorts the symbols into QR and other codes, and
 * posts them to the listener on the main thread when codeType wants them. startCamera sets the
 * scanning flag from CameraScanner's outcome, and every frame checks that flag first.
 */
package com.dalveren.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dalveren.scanner.camera.CameraScanner;
import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;
import com.yanzhenjie.zbar.SymbolSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanner view that decodes the camera's preview frames with ZBar. Each frame with codes of the
 * chosen type is reported once to the listener on the main thread; the frame listener, when set,
 * runs for every scanned frame.
 */
public class ZBarScannerView extends ScannerView implements Camera.PreviewCallback {

    public final CameraScanner cameraImpl = new CameraScanner();
    public final SurfaceView surfaceView;
    public boolean useHms;
    public Runnable frameListener;
    private final ImageScanner imageScanner = new ImageScanner();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The surface fills the view and shows the preview.
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether the page may decode with the HMS scan kit instead (kept for the page's choice). */
    public void setUseHms(boolean useHms) {
        this.useHms = useHms;
    }

    public void setFrameListener(Runnable frameListener) {
        this.frameListener = frameListener;
    }

    /** Torch modes: 0 off, 2 on. */
    public void setFlash(int mode) {
        cameraImpl.setFlash(mode);
    }

    @Override
    public void startCamera() {
        // A failed open leaves scanning false, so every frame is ignored.
        scanController.scanning = cameraImpl.startPreview(surfaceView.getHolder(), this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanController.scanning || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Y800 makes ZBar read one grey byte per pixel, so only the first width*height bytes of
        // the buffer are used.
        Image image = new Image(size.width, size.height, "Y800");
        image.setData(data);
        // Runs on every frame that passes the first check, before decoding, whether or not codes
        // are found.
        if (frameListener != null) {
            frameListener.run();
        }
        // Zero symbols found means nothing to report.
        if (imageScanner.scanImage(image) == 0) {
            return;
        }
        final List<String> qrCodes = new ArrayList<>();
        final List<String> barCodes = new ArrayList<>();
        SymbolSet symbols = imageScanner.getResults();
        for (Symbol symbol : symbols) {
            if (symbol.getData() == null) {
                continue;
            }
            if (symbol.getType() == Symbol.QRCODE) {
                qrCodes.add(symbol.getData());
            } else {
                barCodes.add(symbol.getData());
            }
        }
        // Example: codeType 1 with only a QR code gives false || false and posts nothing, while
        // codeType 3 posts if either list has data. Both lists go out whole.
        boolean wanted = (codeType != 1 && !qrCodes.isEmpty()) || (codeType != 2 && !barCodes.isEmpty());
        // Reading the field once keeps the posted task on the current listener, even if
        // setListener changes it before the task runs.
        final ScanResultListener target = listener;
        if (wanted && target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onScanResult(qrCodes, barCodes);
                }
            });
        }
    }
}
