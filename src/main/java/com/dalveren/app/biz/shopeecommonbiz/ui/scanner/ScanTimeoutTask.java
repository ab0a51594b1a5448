/*
 * Closes the host screen when the scan time runs out; it reads hostActivity, which
 * QrScannerComponent.inject must have set.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

/** The scan's time limit: a scanner screen still open when it runs closes with no result. */
public final class ScanTimeoutTask implements Runnable {
    private final QrScannerLayout layout;

    public ScanTimeoutTask(QrScannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Skipped when the screen is already finishing.
        if (!layout.hostActivity.isFinishing()) {
            layout.hostActivity.finish();
        }
    }
}
