package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadCallback;
import com.dalveren.app.infra.filedelivery.download.api.DownloadError;
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Maps a thrown exception to {@link DownloadError} and delivers it through the download callback.
 */
public final class ErrorCallbackInvoker implements Function0 {

    public final DownloadCallback callback;

    public final DefaultDownloadClient mapper;

    public final Exception error;

    public final RawDownloadRequest request;

    public ErrorCallbackInvoker(DownloadCallback callback,
                                DefaultDownloadClient mapper,
                                Exception error,
                                RawDownloadRequest request) {
        this.callback = callback;
        this.mapper = mapper;
        this.error = error;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        // The mapping is deferred to invocation time, so it runs on whatever thread invokes this
        // function rather than where the exception was caught.
        DownloadError downloadError = mapper.toDownloadError(error, request);
        callback.onError(downloadError);
        return Unit.INSTANCE;
    }
}
