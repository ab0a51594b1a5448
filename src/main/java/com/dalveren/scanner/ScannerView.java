/*
 * Base camera scanner view: it holds the listener, the wanted code type and the scanning flag, and
 * subclasses open the camera and feed decoded codes back.
 */
package com.dalveren.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A camera view that scans codes. Code types: 1 bar codes, 2 QR codes, 3 both. Decoded codes go to
 * the {@link ScanResultListener}, QR codes and bar codes in separate lists.
 */
public abstract class ScannerView extends FrameLayout {

    public interface ScanResultListener {
        /**
         * Both lists are non-null, and either may be empty.
         */
        void onScanResult(@NonNull List<String> qrCodeList, @NonNull List<String> barCodeList);
    }

    /** Whether preview frames are scanned. */
    public static final class ScanController {
        /**
         * Volatile, so a change made on one thread is seen by the next frame check on another.
         */
        public volatile boolean scanning;
    }

    public final ScanController scanController = new ScanController();
    public ScanResultListener listener;
    /**
     * Defaults to 2, so only QR codes count until setCodeType changes it.
     */
    public int codeType = 2;

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }

    /** Opens the camera, starts its preview and scans the frames. */
    public abstract void startCamera();
}
