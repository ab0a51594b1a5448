package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Delivers cancellation through the download callback.
 */
public final class CancelCallbackInvoker implements Function0 {

    public final DownloadCallback callback;

    public CancelCallbackInvoker(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Only forwards the cancellation; no state is changed here.
        callback.onCancel();
        return Unit.INSTANCE;
    }
}
