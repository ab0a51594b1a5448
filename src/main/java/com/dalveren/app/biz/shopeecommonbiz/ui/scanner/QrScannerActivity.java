/*
 * Hosts the scanner view and ties it to the activity lifecycle. onCreateComponent makes the
 * component that getComponent hands out, which is null until then. onCreateContent builds the
 * layout, and resume, pause and destroy show, hide and release it.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

import android.os.Bundle;

import com.dalveren.app.commonbiz.baseui.ui.base.BaseActivity;
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;

/**
 * The QR scanner screen: shows {@link QrScannerLayout}, whose camera runs while the screen is in
 * front; the decoded code comes back as the "result" extra of the screen's result.
 */
public class QrScannerActivity extends BaseActivity implements ComponentProvider {
    public QrScannerComponent component;

    public QrScannerLayout scannerLayout;

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void onCreateComponent() {
        component = new QrScannerComponent(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        scannerLayout = new QrScannerLayout(this);
        // The layout is built in code, not inflated, so onFinishInflate is called by hand to run
        // its setup.
        scannerLayout.onFinishInflate();
        setContent(scannerLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerLayout.onShow();
    }

    @Override
    protected void onPause() {
        // The layout is hidden before the platform pause runs, the reverse of the order used on
        // resume.
        scannerLayout.onHide();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scannerLayout.onDestroy();
        super.onDestroy();
    }
}
