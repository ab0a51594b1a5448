/*
 * Starts QrScannerActivity and passes a scan result straight to its scanner view's listener,
 * without the camera. It checks the result intent and the ScanMetricsRecorder the layout uses as
 * its result listener. A second instance gets no scan and checks that the screen finishes on its
 * own after 60 seconds of main looper time.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.bridges.rn.qrcode.monitor.ScanMetricsRecorder;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The scanner screen: a decoded code goes to the scan session and back as the screen's result; after 60 s it closes. */
@RunWith(RobolectricTestRunner.class)
public class QrScannerActivityTest {

    @Test
    public void decodedCodeIsTheResultAndTheScreenTimesOut() {
        // Only the first instance gets the scan_caller_page_id extra. The idle instance below
        // starts with an empty intent.
        Intent intent = new Intent().putExtra("scan_caller_page_id", "rn/@shop/PAGE");
        ActivityController<QrScannerActivity> controller =
                Robolectric.buildActivity(QrScannerActivity.class, intent).setup();
        QrScannerActivity activity = controller.get();
        // The layout holds the hosting activity and uses a ScanMetricsRecorder as its result
        // listener.
        QrScannerLayout layout = activity.scannerLayout;
        assertSame(activity, layout.hostActivity);
        assertTrue(layout.resultListener instanceof ScanMetricsRecorder);

        // code type 1 reads the second list
        layout.scannerView.listener.onScanResult(List.of("qr"), List.of("CODE-7"));
        // A decoded code sets RESULT_OK with the code in the result extra, finishes the screen and
        // marks the recorder finished.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("CODE-7", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertTrue(activity.isFinishing());
        assertTrue(((ScanMetricsRecorder) layout.resultListener).finished);

        QrScannerActivity idle = Robolectric.buildActivity(QrScannerActivity.class, new Intent()).setup().get();
        // Advancing the main looper by 60 s lets the screen's timeout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(idle.isFinishing());
    }
}
