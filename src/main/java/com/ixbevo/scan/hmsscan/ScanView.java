package com.ixbevo.scan.hmsscan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.RemoteView;
import com.ixbevo.scan.protocol.BitmapCapturingConfig;
import com.ixbevo.scan.protocol.CcmsDelegate;
import com.ixbevo.scan.protocol.ScanConfig;
import com.ixbevo.scan.protocol.ScanEventListener;
import com.ixbevo.scan.protocol.ScanLogger;
import com.ixbevo.scan.protocol.ScanModeConfig;

import org.jetbrains.annotations.NotNull;

/**
 * HMS scan view sized to the full display; it holds the torch and mode state in scanConfig.
 */
@SuppressLint("ViewConstructor")
public class ScanView extends FrameLayout {

    @NotNull
    public final String tag = "SPPCodeScannerView";
    @NotNull
    public final Activity activity;
    public RemoteView remoteView;
    public CcmsDelegate ccmsDelegate;
    public ScanEventListener scanEventListener;
    public final ScanLogger scanLog;
    @NotNull
    public final ScanConfig scanConfig;
    public long lastUpdateTime;
    public int state;
    public LightVisibleCallback lightVisibleCallback;
    public ScanResultCallback resultCallback;

    public Boolean torchOn;

    public ScanView(
            @NotNull Activity activity,
            CcmsDelegate ccmsDelegate,
            ScanEventListener scanEventListener,
            ScanLogger scanLog,
            AttributeSet attrs, int defStyleAttr
    ) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;
        this.ccmsDelegate = ccmsDelegate;
        this.scanEventListener = scanEventListener;
        this.scanLog = scanLog;
        // state begins at -1 and changes only through setState.
        this.scanConfig = new ScanConfig(null, 0, false, null, 15, null);
        this.state = -1;

        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        // The bounding box covers the whole display, e.g. 1080x2340 pixels gives Rect(0, 0, 1080,
        // 2340), so codes are found anywhere on screen.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = windowWidth;
        rect.top = 0;
        rect.bottom = windowHeight;
        remoteView = new RemoteView.Builder()
                .setContext(activity)
                .setBoundingBox(rect)
                .setFormat(8191)
                .enableReturnBitmap()
                .build();

        // Each callback is attached only when the builder returned a view; addView below still
        // receives remoteView.
        if (remoteView != null) {
            remoteView.setOnLightVisibleCallback(new LightVisibleBridge(this));
        }

        if (remoteView != null) {
            remoteView.setOnResultCallback(new ResultBridge(this));
        }

        if (remoteView != null) {
            remoteView.setOnErrorCallback(new ErrorBridge(this));
        }

        addView(remoteView,
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT)
        );

        // Logging happens only when a logger was supplied; every log call here checks for null.
        if (scanLog != null) scanLog.log(tag, "init");
    }

    /**
     * The switch time is recorded before the new config is applied.
     */
    public void switchMode(int mode, @NotNull ScanModeConfig config, ScanLogger scanLogger) {
        if (scanLog != null) scanLog.log(tag, "switchMode mode = " + mode);

        if (scanEventListener != null) {
            scanEventListener.timeRecorder.setSwitchModeTime(System.currentTimeMillis());
        }

        setConfig(config);
        // setScanLogger does nothing, so the logger passed here is not kept; scanLog stays the one
        // from the constructor.
        setScanLogger(scanLogger);
    }

    public void setScanLogger(ScanLogger scanLogger) {
    }


    public void startScan() {
        if (scanLog != null) scanLog.log(tag, "startScan");
        if (remoteView != null) {
            remoteView.resumeContinuouslyScan();
        }

        if (scanEventListener != null) {
            // The start time is stamped after the scan resumes, and only when a listener is set.
            scanEventListener.timeRecorder.setStartScanTime(System.currentTimeMillis());
        }
    }

    public void stopScan() {
        if (scanLog != null) scanLog.log(tag, "stopScan");
        if (remoteView != null) {
            remoteView.pauseContinuouslyScan();
        }
    }

    /**
     * The light is toggled only when its current status differs from the request, because
     * switchLight flips the state rather than setting it; a second identical call does nothing.
     */
    public void setTorch(boolean value) {
        // The requested value is stored even when there is no remoteView to switch.
        this.scanConfig.torch = value;

        // With no remoteView the status counts as off, so the log line runs but the switch is
        // skipped.
        if (!(remoteView != null && remoteView.getLightStatus()) && value) {
            if (scanLog != null) scanLog.log(tag, "turn on light");
            if (remoteView != null) {
                remoteView.switchLight();
            }
        }

        if (remoteView != null && remoteView.getLightStatus() && !value) {
            if (scanLog != null) scanLog.log(tag, "turn off light");
            if (remoteView != null) {
                remoteView.switchLight();
            }
        }
    }

    private void setResponseHasScannedImage(boolean value) {
        this.scanConfig.responseHasScannedImage = value;
    }

    private void setBitmapCapturingConfig(BitmapCapturingConfig config) {
        this.scanConfig.bitmapCapturingConfig = config;
    }

    /**
     * The torch is applied first because it is the only setting that acts on the camera right
     * away; the others are only stored.
     */
    private void setConfig(ScanModeConfig config) {
        setTorch(config.getTorch());
        setResponseHasScannedImage(config.getResponseHasScannedImage());
        setBitmapCapturingConfig(config.getBitmapCapturingConfig());
    }

    public CcmsDelegate getCcmsDelegate() {
        return ccmsDelegate;
    }

    public void setCcmsDelegate(CcmsDelegate ccmsDelegate) {
        this.ccmsDelegate = ccmsDelegate;
    }

    public void setResultCallback(ScanResultCallback cb) {
        this.resultCallback = cb;
    }

    public ScanEventListener getScanEventListener() {
        return scanEventListener;
    }

    public void setScanEventListener(ScanEventListener scanEventListener) {
        this.scanEventListener = scanEventListener;
    }

    public ScanLogger getScanLog() {
        return scanLog;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RemoteView getRemoteView() {
        return remoteView;
    }

    public void setRemoteView(RemoteView remoteView) {
        this.remoteView = remoteView;
    }


    /**
     * The callback is stored only when the delegate enables light visibility; otherwise it is
     * dropped without notice.
     */
    public void setOnLightVisibleCallback(@NotNull LightVisibleCallback callback) {
        if (this.ccmsDelegate != null && this.ccmsDelegate.isLightVisibleEnabled()) {
            this.lightVisibleCallback = callback;
        }
    }
}
