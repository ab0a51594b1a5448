package com.dalveren.app.bridges.rn.qrview;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.dalveren.app.bridges.rn.qrview.event.ScanCancelEvent;
import com.dalveren.app.bridges.rn.qrview.event.ScanResultEvent;
import com.dalveren.rncompat.compat.ReactContextWrapper;
import com.dalveren.scanner.ScannerView;
import com.dalveren.scanner.ZBarScannerView;
import com.dalveren.scanner.camera.CameraScanner;
import com.dalveren.vn.R;

import java.util.List;

/**
 * React Native view wrapping a ZBar scanner; it emits at most one scan result per view.
 */
public class QRScannerView extends FrameLayout
    implements ScannerView.ScanResultListener, LifecycleEventListener {

  public final ReactContextWrapper reactContext;
  public final ZBarScannerView scannerView;
  public boolean destroyed = false;
  public boolean hasEmitted;
  public boolean isTorchEnabled = false;
  public boolean scanning = false;

  public final Runnable layoutRunnable = new Runnable() {
    @Override
    public void run() {
      measure(
          MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
      );
      layout(getLeft(), getTop(), getRight(), getBottom());
    }
  };

  public QRScannerView(Context context, ReactContextWrapper reactContextWrapper) {
    super(context);
    reactContext = reactContextWrapper;

    scannerView = (ZBarScannerView) LayoutInflater.from(context)
        .inflate(R.layout.layout_zbar_scanner, this, false);
    scannerView.setCodeType(2);  // 默认开启二维码识别
    scannerView.setListener(this);
    addView(scannerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // True means a result may still be emitted; it is cleared after the first dispatch.
    hasEmitted = true;
  }

  // 识别结果
  @Override
  public void onScanResult(@NonNull List<String> qrCodeList, @NonNull List<String> barCodeList) {
    String qrCode = "";
    if (scannerView.getCodeType() == 2) {     // 仅识别二维码
      // Only the first code in the list is used.
      qrCode = qrCodeList.isEmpty() ? qrCode : qrCodeList.get(0);
    } else if (scannerView.getCodeType() == 1) {  // 仅识别条形码
      qrCode = barCodeList.isEmpty() ? qrCode : barCodeList.get(0);
    } else if (scannerView.getCodeType() == 3) {   // 二维码和条形码都识别
      if (!qrCodeList.isEmpty()) {
        qrCode = qrCodeList.get(0);
      } else if (!barCodeList.isEmpty()) {
        qrCode = barCodeList.get(0);
      }
    }

    // Empty results are ignored, and later results are dropped once one has been dispatched.
    if (hasEmitted && !TextUtils.isEmpty(qrCode)) {
      reactContext.getEventDispatcher().dispatchEvent(new ScanResultEvent(getId(), qrCode));
      hasEmitted = false;
    }
  }

  public void stopScanning() {
    // The preview is stopped and its callback cleared before the camera is released; the cancel
    // event is sent only if scanning was on.
    if (scanning) {
      scannerView.scanController.scanning = false;
      CameraScanner cameraScanner = (CameraScanner) scannerView.cameraImpl;
      Camera camera = cameraScanner.camera;
      if (camera != null) {
        camera.stopPreview();
        cameraScanner.camera.setPreviewCallback(null);
      }
      cameraScanner.previewing = false;
      cameraScanner.releaseCamera();
      scanning = false;
      reactContext.getEventDispatcher().dispatchEvent(new ScanCancelEvent(getId()));
    }
  }

  public void setDebug(boolean debug) {

  }

  public void setScanningAreaBottomMargin(int bottomMargin) {
  }

  // QR_CODE=2, BAR_CODE=1, QR_BAR_CODE=3
  public void setCodeType(int newCodeType) {
    // 0为条形码，1为二维码
    switch (newCodeType) {
      // Maps the React value to the scanner value: 0 becomes barcode (1), and anything else
      // becomes QR (2).
      case 0:
        scannerView.setCodeType(1);
        break;
      case 1:
      default:
        scannerView.setCodeType(2);
    }
  }


  public ReactContextWrapper getReactContext() {
    return reactContext;
  }

  // 是否开启闪光灯
  public void setTorchOn(boolean enabled) {
    if (scannerView != null) {
      scannerView.setFlash(enabled ? 2 : 0);
    }
  }

  // 销毁scan
  @Override
  public void onHostDestroy() {
    // Guarded so that repeated destroy callbacks stop the scanner only once.
    if (!destroyed && scannerView != null) {
      stopScanning();
      destroyed = true;
    }
  }

  @Override
  public void onHostPause() {
    if (!isTorchEnabled || !scanning) return;
    stopScanning();
  }

  @Override
  public void onHostResume() {
    if (scanning) return;

    if (scannerView != null) {
      scannerView.startCamera();
      isTorchEnabled = true;
      scanning = true;
    }
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    // Measures and lays out again on the next frame, so children change size even when React
    // Native's layout pass does not reach them.
    post(layoutRunnable);
  }
}
