package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Delivers a successful result through the download callback.
 */
public final class SuccessCallbackInvoker implements Function0 {

    /**
     * Captured callback and result are delivered later, when this function is invoked.
     */
    public final DownloadCallback callback;

    public final Object value;

    public SuccessCallbackInvoker(DownloadCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The value is passed through uncast; the callback's type parameter decides what it
        // expects.
        callback.onSuccess(value);
        return Unit.INSTANCE;
    }
}
