package com.ixbevo.scan.hmsscan;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScanResultCallback {
    void onScanResult(@NotNull List results,
                      @NotNull List hmsFrameRecResults, int frameRotation,
                      @NotNull List vds
    );
    /**
     * Reports a scan failure with the frame rotation in effect.
     */
    void onScanError(int errCode, int frameRotation);
}
