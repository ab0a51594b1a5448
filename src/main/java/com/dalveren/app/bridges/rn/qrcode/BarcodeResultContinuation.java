package com.dalveren.app.bridges.rn.qrcode;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Converts ML Kit barcode task output into a BarcodeScanResult stamped with startTime.
 */
public final class BarcodeResultContinuation implements Continuation {
    public final long startTime;

    public BarcodeResultContinuation(long startTime) {
        this.startTime = startTime;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // getResult throws if the task failed, so this path must only see successful tasks.
        return QrCodeImagesKt.fromMlkitBarcodes(this.startTime, (List) task.getResult());
    }
}
