package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.thread.ThreadScheduler;
import com.dalveren.app.bridges.rn.qrcode.api.ScanBridge;
import com.dalveren.app.bridges.rn.qrcode.api.ScanCallback;
import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle;
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.scanner.ScannerView;
import com.dalveren.scanner.ZBarScannerView;
import com.dalveren.scanner.camera.CameraScanner;
import com.dalveren.vn.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Scanner page content. A decoded code is reported to the scan session, if there is one, and
 * returned to the host activity as its result, after which the host finishes.
 */
public class QrScannerLayout extends FrameLayout implements ViewLifecycle,
    ScannerView.ScanResultListener {
    public boolean inflated = false;
    public ZBarScannerView scannerView;
    public Activity hostActivity;
    public ScanCallback resultListener;

    public QrScannerLayout(Context context) {
        // The context must be a ComponentProvider whose component is a QrScannerComponent, or the
        // cast throws. Injection runs here, before onFinishInflate, which reads hostActivity.
        super(context);
        ((QrScannerComponent) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void onHide() {
        // The preview is marked inactive before the camera stops. The camera may be null if it
        // never opened, but the flag reset and the release still run.
        scannerView.scanController.scanning = false;
        CameraScanner cameraScanner = (CameraScanner) scannerView.cameraImpl;
        Camera camera = cameraScanner.camera;
        if (camera != null) {
            camera.stopPreview();
            cameraScanner.camera.setPreviewCallback(null);
        }
        cameraScanner.previewing = false;
        cameraScanner.releaseCamera();
    }

    @Override
    public void onShow() {
        scannerView.startCamera();
    }

    @Override
    public void onFinishInflate() {
        // This guard means the layout, the session and the timeout are set up only once, even if
        // this method runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.scanner_layout, this);
            scannerView = (ZBarScannerView) findViewById(R.id.scan_control);

            String callerId = hostActivity.getIntent().getStringExtra("scan_caller_page_id");
            if (callerId == null) {
                // A missing caller id becomes an empty string, so the session and the support
                // check always get a non-null id.
                callerId = "";
            }
            final String callerPageId = callerId;
            scannerView.setCodeType(1);

            final ScanBridge scanBridge = ServiceRouter.INSTANCE.get(ScanBridge.class);
            // If no ScanBridge is registered, no session is created and resultListener stays null.
            // Every later use of it checks for null.
            if (scanBridge != null) {
                resultListener = scanBridge.createSession(callerPageId);
                scannerView.setUseHms(scanBridge.isSupported(callerPageId));
                scannerView.setFrameListener(new PageHiddenNotifierTask(resultListener));
            }

            scannerView.setListener(this);
            // A single timeout is posted 60000 ms (60 s) after the first inflation.
            ThreadScheduler.getInstance().postDelayed(60000, new ScanTimeoutTask(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onDestroy() {
        scannerView.scanController.scanning = false;
        CameraScanner cameraScanner = (CameraScanner) scannerView.cameraImpl;
        Camera camera = cameraScanner.camera;
        if (camera != null) {
            camera.stopPreview();
            cameraScanner.camera.setPreviewCallback(null);
        }
        cameraScanner.previewing = false;
        cameraScanner.releaseCamera();
        // Only a created session is told of the cancel.
        if (resultListener != null) {
            resultListener.onCancel();
        }
    }

    /**
     * Result handling:
     * pick the result list that matches the current code type,
     * report it to the listener, pass it back to the origin activity
     * and finish
     */
    @Override
    public void onScanResult(@NonNull List<String> results, @NonNull List<String> resultOrig) {
        // An unrecognised code type leaves output null, which becomes an empty result below.
        List<String> output = null;
        switch (scannerView.getCodeType()) {
            case 1: {
                output = resultOrig;
                break;
            }
            case 2: {
                output = results;
                break;
            }
            case 3: {
                // Type 3 prefers the processed list and falls back to the raw list only when the
                // processed one is empty.
                if (!results.isEmpty()) {
                    output = results;
                } else {
                    output = resultOrig;
                }
                break;
            }
            default:
                break;
        }

        String result = output == null ? null : CollectionsKt.firstOrNull(output);
        if (result == null) {
            // This guarantees a non-null string for both the session and the "result" extra.
            result = "";
        }

        if (resultListener != null) {
            resultListener.onSuccess(result);
        }

        Intent data = new Intent();
        data.putExtra("result", result);
        // RESULT_OK is returned even when the result is an empty string.
        hostActivity.setResult(Activity.RESULT_OK, data);
        hostActivity.finish();
    }
}
