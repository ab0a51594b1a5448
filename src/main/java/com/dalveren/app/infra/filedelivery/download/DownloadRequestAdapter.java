package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadTelemetryEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a telemetry event into a FileDownloader.DownloadEvent and forwards it to the listener, so
 * the listener never sees the api type.
 */
public final class DownloadRequestAdapter implements Function1 {

    public final FileDownloader.EventListener2 consumer;

    public DownloadRequestAdapter(FileDownloader.EventListener2 consumer) {

        this.consumer = consumer;

    }

    @Override
    public final Object invoke(Object value) {
        // The cast throws ClassCastException if anything other than a DownloadTelemetryEvent is
        // passed in.
        DownloadTelemetryEvent source = (DownloadTelemetryEvent) value;
        FileDownloader.DownloadEvent event = new FileDownloader.DownloadEvent(
                source.durationMs,
                source.bytes,
                source.name,
                source.result,
                source.namespace,
                source.taskId,
                source.fileName,
                source.url,
                source.fields
        );
        consumer.onEvent(event);
        return Unit.INSTANCE;
    }

}
