/*
 * Gives the scanner layout its host activity; ScanTimeoutTask later finishes that activity, so
 * inject must run before it does.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

import android.app.Activity;

/** The scanner screen's component: hands the scanner view its host screen. */
public final class QrScannerComponent {
    private final Activity activity;

    public QrScannerComponent(Activity activity) {
        this.activity = activity;
    }

    public void inject(QrScannerLayout layout) {
        layout.hostActivity = activity;
    }
}
